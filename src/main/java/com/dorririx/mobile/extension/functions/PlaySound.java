/*
 * Starts a sound from three arguments (id, file name and loop flag) and records its player in the
 * shared SoundMap under that id, so StopSound, MuteSound and UnmuteSound can reach it. A player is
 * stored only after it has started; on any failure it is released instead and nothing is stored.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class PlaySound implements FREFunction
{
    private static final String TAG = "BelkaNativeService_PlaySound";

    private Context getContext(FREContext context) {
        return context.getActivity().getApplicationContext();
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        MediaPlayer mediaPlayer = null;
        try {
            Context context = getContext(freContext);
            String soundId = freObjects[0].getAsString();
            String fileName = freObjects[1].getAsString();
            boolean loopSound = freObjects[2].getAsBool();

            // An id already in the map is ignored, even if its sound has finished, until StopSound
            // removes it.
            if (SoundMap.sounds.containsKey(soundId)) {
                return null;
            }
            mediaPlayer = new MediaPlayer();
            // An "app:/" name is read from the packaged assets, and substring(5) drops the
            // five-character prefix, so "app:/sfx/a.mp3" opens asset "sfx/a.mp3"; other names go
            // to the player as a path or URI.
            if (fileName.startsWith("app:/")) {
                AssetManager assetManager = context.getAssets();
                AssetFileDescriptor afd = assetManager.openFd(fileName.substring(5));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                mediaPlayer.setDataSource(fileName);
            }
            mediaPlayer.prepare();
            mediaPlayer.setLooping(loopSound);
            mediaPlayer.start();
            SoundMap.sounds.put(soundId, mediaPlayer);
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
            // A player that failed before it was stored is not kept.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
        return null;
    }
}

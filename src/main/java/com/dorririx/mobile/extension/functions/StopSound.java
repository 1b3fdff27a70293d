package com.dorririx.mobile.extension.functions;

import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class StopSound implements FREFunction
{
    private static final String TAG = "BelkaNativeService_StopSound";

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        try {
            String soundId = freObjects[0].getAsString();
            // An unknown id is a no-op.
            MediaPlayer mediaPlayer = SoundMap.sounds.get(soundId);
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // A stopped player cannot restart without being prepared again, so it is released
                // and dropped, and a later PlaySound with this id creates a new one.
                mediaPlayer.release();
                SoundMap.sounds.remove(soundId);
            }
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
        }
        return null;
    }
}

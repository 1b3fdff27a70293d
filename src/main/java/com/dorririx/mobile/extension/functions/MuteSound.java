/*
 * Pauses every stored sound player that is currently playing and leaves each one in SoundMap, so
 * UnmuteSound can start it again; any exception is logged and the call returns null.
 */
package com.dorririx.mobile.extension.functions;

import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class MuteSound implements FREFunction
{
    private static final String TAG = "BelkaNativeService_MuteSound";

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        try {
            for (MediaPlayer mediaPlayer : SoundMap.sounds.values()) {
                // Players that are not playing are left as they are.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
        }
        return null;
    }
}

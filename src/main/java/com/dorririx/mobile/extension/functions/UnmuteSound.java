/*
 * Starts every stored sound player that is not playing, which resumes sounds paused by MuteSound
 * but also any other paused or finished player in SoundMap; exceptions are logged and the call
 * returns null.
 */
package com.dorririx.mobile.extension.functions;

import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class UnmuteSound implements FREFunction
{
    private static final String TAG = "BelkaNativeService_UnmuteSound";

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        try {
            for (MediaPlayer mediaPlayer : SoundMap.sounds.values()) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
        }
        return null;
    }
}

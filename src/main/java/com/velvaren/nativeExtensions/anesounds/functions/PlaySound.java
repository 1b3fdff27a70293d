/*
 * Queues one play task per sound described in the call's arguments; the sound thread decides
 * whether each one plays from the SoundPool or through a MediaPlayer.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;

public class PlaySound implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        try {
            int index = 0;
            // Arguments are a count followed by six values per sound (sampleId, path, loop, left
            // volume, right volume, rate), so 2 sounds need 13 arguments.
            int numberOfSounds = freObjects[index++].getAsInt();
            for (int i = 0; i < numberOfSounds; i++) {
                // A sampleId of -1 makes the sound thread play path with a MediaPlayer; a larger
                // id plays the pooled sample bound to it by an earlier load.
                int sampleId = freObjects[index++].getAsInt();
                String path = freObjects[index++].getAsString();
                int loop = freObjects[index++].getAsInt();
                // Numbers arrive as doubles and are narrowed to the floats SoundPool takes.
                float leftVolume = (float)freObjects[index++].getAsDouble();
                float rightVolume = (float)freObjects[index++].getAsDouble();
                float playbackRate = (float)freObjects[index++].getAsDouble();

                SoundPlayTask task = new SoundPlayTask(sampleId, path, leftVolume, rightVolume, loop, playbackRate);
                context.soundThread.playSoundAsync(task);
            }
        } catch (Exception e) {
            // Sounds queued before a bad argument still play.
            Log.e("ANESounds", "Exception requesting sound play", e);
        }
        return null;
    }
}

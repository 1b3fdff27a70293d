/*
 * Queues a stop for one sound, identified either by path for a MediaPlayer or by a SoundPool
 * stream id.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundStopTask;

public class StopSound implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        try {
            int index = 0;
            String path = freObjects[index++].getAsString();
            // A streamId of -1 stops and releases the MediaPlayer for path and drops any muted
            // state for it; any other value goes to SoundPool.stop and path is not used.
            int streamId = freObjects[index++].getAsInt();
            SoundStopTask task = new SoundStopTask(path, streamId);
            context.soundThread.stopSoundAsync(task);
        } catch (Exception e) {
            Log.e("ANESounds", "Exception requesting sound stop", e);
        }
        return null;
    }
}

/*
 * Turns one call's flat argument list into load tasks and queues them on the sound thread; the
 * actual loading and the LoadComplete event happen later on that thread.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundLoadTask;

public class LoadSoundToPool implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        try {
            int index = 0;
            // Arguments are a count followed by one path, sampleId, nativePath triple per sound,
            // so a count of 2 needs 7 arguments; nativePath is only read for app-storage paths.
            int count = freObjects[index++].getAsInt();
            for (int i = 0; i < count; i++) {
                String path = freObjects[index++].getAsString();
                int sampleId = freObjects[index++].getAsInt();
                String nativePath = freObjects[index++].getAsString();

                SoundLoadTask task = new SoundLoadTask(sampleId, path, nativePath);
                context.soundThread.loadSoundAsync(task);
            }
        } catch (Exception e) {
            // A bad argument ends the loop here, but tasks already queued for earlier sounds still
            // load.
            Log.e("ANESounds", "Exception requesting sound load to pool", e);
        }
        return null;
    }
}

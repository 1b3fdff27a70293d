/*
 * Queues pooled plays for a list of sample ids at full volume, normal rate and no looping.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;

public class PlaySoundSimple implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        try {
            int index = 0;
            // Arguments are a count followed by that many sample ids, so 3 sounds need 4
            // arguments.
            int numberOfSounds = freObjects[index++].getAsInt();
            for (int i = 0; i < numberOfSounds; i++) {
                int sampleId = freObjects[index++].getAsInt();

                // Volume 1 on both sides, loop 0 plays once, and rate 1 is normal speed.
                SoundPlayTask task = new SoundPlayTask(sampleId, null, 1f, 1f, 0, 1f);
                context.soundThread.playSoundAsync(task);
            }
        } catch (Exception e) {
            Log.e("ANESounds", "Exception requesting sound play", e);
        }
        return null;
    }
}

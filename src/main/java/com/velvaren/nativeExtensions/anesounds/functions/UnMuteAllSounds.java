/*
 * Queues an unmute task; the sound thread then restarts each muted MediaPlayer sound from its
 * saved position and looping flag.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;

public class UnMuteAllSounds implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        context.soundThread.unMuteAllSoundsAsync();
        return null;
    }
}

/*
 * Queues a mute task; MediaPlayer sounds are paused and released later on the sound thread, while
 * SoundPool streams keep playing.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;

public class MuteAllSounds implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        context.soundThread.muteAllSoundsAsync();
        return null;
    }
}

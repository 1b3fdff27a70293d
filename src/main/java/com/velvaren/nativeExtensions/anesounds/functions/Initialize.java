/*
 * Sets up native playback: it records the context statically, creates a SoundPool on the music
 * stream, and starts the background SoundThread that every other function queues work on.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.media.AudioManager;
import android.media.SoundPool;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

public class Initialize implements FREFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        ANESoundsContext context = (ANESoundsContext)freContext;
        ANESoundsContext.instance = context;
        ANESoundsContext.context = context.getActivity();

        // 10 channels of sound
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // Hardware volume keys then adjust the music stream, the same stream the SoundPool plays
        // on.
        freContext.getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The other functions dereference soundThread directly, so it must exist before they are
        // called.
        context.soundThread = new SoundThread(soundPool);
        context.soundThread.start();
        return null;
    }
}

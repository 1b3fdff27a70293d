/*
 * Extension context that maps the ActionScript function names to their native handlers and holds
 * the state those handlers share. Initialize fills the static instance and context fields and the
 * soundThread field, and every other handler reaches the sound thread through the context it is
 * called with, so initialize has to be called before any of them.
 */
package com.velvaren.nativeExtensions.anesounds;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.velvaren.nativeExtensions.anesounds.functions.Initialize;
import com.velvaren.nativeExtensions.anesounds.functions.LoadSoundToPool;
import com.velvaren.nativeExtensions.anesounds.functions.MuteAllSounds;
import com.velvaren.nativeExtensions.anesounds.functions.PlaySound;
import com.velvaren.nativeExtensions.anesounds.functions.PlaySoundSimple;
import com.velvaren.nativeExtensions.anesounds.functions.StopSound;
import com.velvaren.nativeExtensions.anesounds.functions.UnMuteAllSounds;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

import java.util.HashMap;
import java.util.Map;

public class ANESoundsContext extends FREContext {
    /**
     * Set by Initialize; SoundThread uses it to send load-complete status events.
     */
    public static ANESoundsContext instance;
    /**
     * Activity set by Initialize; SoundThread opens assets through it.
     */
    public static Context context;
    private Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
    /**
     * Null until initialize runs, then the thread that all queued sound work goes to.
     */
    public SoundThread soundThread;

    ANESoundsContext() {
        // Keys are the names the ActionScript side calls, and each handler instance serves every
        // call under its name.
        this.functions.put("initialize", new Initialize());
        this.functions.put("loadSoundToPool", new LoadSoundToPool());
        this.functions.put("playSound", new PlaySound());
        this.functions.put("playSoundSimple", new PlaySoundSimple());
        this.functions.put("muteAll", new MuteAllSounds());
        this.functions.put("unmuteAll", new UnMuteAllSounds());
        this.functions.put("stopSound", new StopSound());
    }

    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        return functions;
    }
}

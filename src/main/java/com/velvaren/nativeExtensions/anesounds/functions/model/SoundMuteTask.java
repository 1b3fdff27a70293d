/*
 * Mute request; it names no sound, so its id is -1.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundMuteTask extends SoundTask {
    public SoundMuteTask() {
        super(TaskType.MUTE, -1);
    }
}

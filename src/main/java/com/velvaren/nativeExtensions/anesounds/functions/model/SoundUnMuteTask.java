/*
 * Unmute request; it names no sound, so its id is -1.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundUnMuteTask extends SoundTask {
    public SoundUnMuteTask() {
        super(TaskType.UNMUTE, -1);
    }
}

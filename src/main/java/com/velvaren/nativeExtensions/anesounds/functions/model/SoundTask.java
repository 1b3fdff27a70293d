/*
 * Base queue item for the sound thread; type selects the handler in its run loop and the subclass
 * that the task is cast to.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundTask {
    public enum TaskType {
        LOAD,
        PLAY,
        MUTE,
        UNMUTE,
        STOP
    }

    public TaskType type;
    public int id;

    public SoundTask(TaskType type, int id) {
        this.type = type;
        this.id = id;
    }
}

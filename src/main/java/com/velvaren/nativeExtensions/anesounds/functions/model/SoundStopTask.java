/*
 * Stop request; id -1 means stop the MediaPlayer for uri, otherwise id is a SoundPool stream.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundStopTask extends SoundTask {
    public String uri;

    public SoundStopTask(String uri, int id) {
        super(TaskType.STOP, id);
        this.uri = uri;
    }
}

/*
 * Play request; an id above -1 plays a pooled sample, otherwise uri is opened with a MediaPlayer.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundPlayTask extends SoundTask {
    public String uri;
    public float leftVolume;
    public float rightVolume;
    /**
     * Passed unchanged to SoundPool; for a MediaPlayer any nonzero value means endless looping.
     */
    public int loop;
    public float playbackRate;

    public SoundPlayTask(int id, String uri, float leftVolume, float rightVolume, int loop, float playbackRate) {
        super(TaskType.PLAY, id);
        this.uri = uri;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
        this.loop = loop;
        this.playbackRate = playbackRate;
    }
}

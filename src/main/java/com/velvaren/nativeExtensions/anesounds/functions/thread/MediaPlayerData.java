/*
 * Playback state saved for a muted MediaPlayer so unmuting can rebuild it: the position in
 * milliseconds from getCurrentPosition and whether it was looping.
 */
package com.velvaren.nativeExtensions.anesounds.functions.thread;

public class MediaPlayerData {
    private int position;
    private boolean looping;

    public MediaPlayerData(int position, boolean looping)
    {
        this.position = position;
        this.looping = looping;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}

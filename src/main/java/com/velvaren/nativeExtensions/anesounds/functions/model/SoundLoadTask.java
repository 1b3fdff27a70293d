/*
 * Load request for a pool sample: path chooses the source, and nativePath is read for app-storage
 * paths only.
 */
package com.velvaren.nativeExtensions.anesounds.functions.model;

public class SoundLoadTask extends SoundTask {
    public String path;
    public String nativePath;

    public SoundLoadTask(int id, String path, String nativePath) {
        super(TaskType.LOAD, id);
        this.path = path;
        this.nativePath = nativePath;
    }
}

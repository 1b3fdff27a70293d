/*
 * Runs all sound work on one background thread: the extension functions enqueue task objects, and
 * run takes them in arrival order and dispatches each by type. Loaded samples live in a SoundPool,
 * with two sparse arrays mapping caller ids to pool sample ids and back, while plays with id -1
 * use one MediaPlayer per uri kept in mediaPlayerMap. Muting releases every MediaPlayer and saves
 * its position and looping flag in mutedDataMap, and unmuting rebuilds players from that state.
 * Load completion arrives through onLoadComplete, which reports the caller's id back as a status
 * event.
 */
package com.velvaren.nativeExtensions.anesounds.functions.thread;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundLoadTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundMuteTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundStopTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundTask;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundUnMuteTask;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundThread extends Thread implements MediaPlayer.OnCompletionListener, SoundPool.OnLoadCompleteListener {

    public static final String APP_PREFIX = "app:/";
    public static final String APP_STORAGE_PREFIX = "app-storage:/";
    private SoundPool soundPool;
    /**
     * Caller id to SoundPool sample id, read when playing.
     */
    private SparseIntArray soundBindingsTaskToPool;
    /**
     * Reverse map, read in onLoadComplete to turn the pool's sample id back into the caller's id.
     */
    private SparseIntArray soundBindingsPoolToTask;
    /**
     * At most one player per uri; this map is also the lock for MediaPlayer work.
     */
    public Map<String, MediaPlayer> mediaPlayerMap;
    /**
     * Filled only by muteAllSounds and emptied by unmute or by a stop of that uri.
     */
    public Map<String, MediaPlayerData> mutedDataMap;
    /**
     * No capacity bound is given, so offer from the calling thread returns without blocking.
     */
    private BlockingQueue<SoundTask> tasks = new LinkedBlockingQueue<SoundTask>();

    public SoundThread(SoundPool soundPool) {
        super();
        this.mediaPlayerMap = new HashMap<String, MediaPlayer>();
        this.mutedDataMap = new HashMap<String, MediaPlayerData>();
        this.soundBindingsTaskToPool = new SparseIntArray();
        this.soundBindingsPoolToTask = new SparseIntArray();
        this.soundPool = soundPool;
        // Registered before the thread starts, so no load finishes unobserved.
        this.soundPool.setOnLoadCompleteListener(this);
        // As a daemon, the endless loop does not keep the process from exiting.
        setDaemon(true);
    }

    public void loadSoundAsync(SoundLoadTask task) {
        tasks.offer(task);
    }

    public void stopSoundAsync(SoundStopTask task) {
        tasks.offer(task);
    }

    public void playSoundAsync(SoundPlayTask task) {
        tasks.offer(task);
    }

    public void muteAllSoundsAsync() {
        tasks.offer(new SoundMuteTask());
    }

    public void unMuteAllSoundsAsync() {
        tasks.offer(new SoundUnMuteTask());
    }

    @Override
    public void run() {
        while(true) {
            try {
                // Blocks until a task arrives; tasks run one at a time in the order they were
                // offered.
                SoundTask task = tasks.take();
                switch(task.type) {
                    case PLAY:
                        playSound((SoundPlayTask)task);
                        break;
                    case LOAD:
                        loadSound((SoundLoadTask)task);
                        break;
                    case MUTE:
                        muteAllSounds();
                        break;
                    case UNMUTE:
                        unMuteAllSounds();
                        break;
                    case STOP:
                        stopSound((SoundStopTask)task);
                        break;
                }
            } catch (Exception e) {
                // Any failure, such as an invalid uri, is logged and the loop goes on with the
                // next task.
                Log.e("ANESounds", "Task failed", e);
            }
        }
    }

    /**
     * Synchronized on this, the same monitor onLoadComplete holds.
     */
    private synchronized void loadSound(SoundLoadTask task) throws Exception {
        AssetManager assets = ANESoundsContext.context.getAssets();
        String path = task.path;
        int poolId;
        if (path.startsWith(APP_PREFIX)) {
            Log.d("ANESounds", "Loading asset " + path);
            // The prefix is removed to get the asset name, so app:/sfx/a.ogg opens asset
            // sfx/a.ogg.
            AssetFileDescriptor afd = assets.openFd(path.substring(APP_PREFIX.length()));
            poolId = soundPool.load(afd, 1);
            afd.close();
        } else if (path.startsWith("file:/")) {
            Log.d("ANESounds", "Loading external file " + path);
            poolId = soundPool.load(path.substring(6), 1);
        } else if (path.startsWith(APP_STORAGE_PREFIX)) {
            Log.d("ANESounds", "Loading app-storage file " + task.nativePath);
            // App-storage paths load from the caller-supplied nativePath instead of path.
            poolId = soundPool.load(task.nativePath, 1);
        } else {
            // No binding is recorded for a rejected uri, so later plays of this id are skipped.
            throw new Exception("Invalid uri " + path);
        }

        // Recorded as soon as load returns, under the lock that onLoadComplete waits on, so a load
        // that finishes first still finds its binding. Loading the same task id again overwrites
        // its binding.
        soundBindingsTaskToPool.put(task.id, poolId);
        soundBindingsPoolToTask.put(poolId, task.id);
    }

    private void playSound(SoundPlayTask task) {
        // -1 selects a MediaPlayer keyed by uri; ids from 0 up are pooled samples.
        if (task.id > -1) {
            playSoundFromPool(task);
        } else {
            playSoundByMediaPlayer(task);
        }
    }

    private void playSoundFromPool(SoundPlayTask task) {
        // An id never loaded gives -1, and the play is skipped with no event.
        int poolId = soundBindingsTaskToPool.get(task.id, -1);
        if (poolId >= 0) {
            // Priority is 0; loop is SoundPool's repeat count, where 0 plays once and -1 repeats
            // until stopped.
            soundPool.play(poolId, task.leftVolume, task.rightVolume, 0, task.loop, task.playbackRate);
        }
    }

    private void playSoundByMediaPlayer(SoundPlayTask task) {
        synchronized (mediaPlayerMap) {
            // Any nonzero loop becomes an endless MediaPlayer loop, starting from position 0.
            createAndStartMediaPlayer(task.uri, task.loop != 0, 0);
        }
    }

    private void stopSound(SoundStopTask task) {
        String path = task.uri;
        int streamId = task.id;
        // Removing the muted entry as well keeps unMuteAllSounds from restarting a sound stopped
        // while muted.
        if (streamId == -1) {
            synchronized (mediaPlayerMap) {
                if (mediaPlayerMap.containsKey(path)) {
                    MediaPlayer mp = mediaPlayerMap.get(path);
                    mp.stop();
                    mp.release();
                    mediaPlayerMap.remove(path);
                }
                if (this.mutedDataMap.containsKey(path)) {
                    this.mutedDataMap.remove(path);
                }
            }
        } else {
            synchronized (soundPool) {
                // Takes the soundPool monitor rather than mediaPlayerMap, since only the pool is
                // touched.
                soundPool.stop(streamId);
            }
        }
    }

    private void createAndStartMediaPlayer(String path, boolean loop, int position) {
        // Playing a uri that already has a player is ignored rather than restarting it.
        if (this.mediaPlayerMap.containsKey(path)) {
            return;
        }

        MediaPlayer mp = new MediaPlayer();
        try {
            setMediaPlayerSource(path, mp);
            // Prepared synchronously on the sound thread, so a slow source delays later tasks.
            mp.prepare();
            mp.setLooping(loop);
            mp.seekTo(position);
            // Only players that can finish get the listener; looping ones stay in the map until
            // stopped or muted.
            if (!loop) {
                mp.setOnCompletionListener(this);
            }
            mp.start();
            // Stored only after start. An IOException releases the player and leaves the map
            // unchanged; other exceptions propagate to the run loop.
            this.mediaPlayerMap.put(path, mp);
        } catch (IOException e) {
            Log.e("ANESounds", "Play with media player failed: uri = '" + path + "'", e);
            mp.release();
        }
    }

    private void setMediaPlayerSource(String path, MediaPlayer mp) throws IOException {
        if (path.startsWith(APP_PREFIX)) {
            AssetManager assets = ANESoundsContext.context.getAssets();
            AssetFileDescriptor afd = assets.openFd(path.substring(APP_PREFIX.length()));
            // Offset and length select the asset's bytes within the descriptor the asset manager
            // returns.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } else {
            // Any other string is handed to setDataSource unchanged.
            mp.setDataSource(path);
        }
    }

    private void unMuteAllSounds() {
        synchronized (this.mediaPlayerMap) {
            // Each saved entry gets a new player at its saved position; a uri that got a player
            // while muted keeps it, and its saved state is dropped by the clear below.
            Iterator<Map.Entry<String, MediaPlayerData>> it = this.mutedDataMap.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, MediaPlayerData> entry = it.next();
                MediaPlayerData data = entry.getValue();
                String path = entry.getKey();
                createAndStartMediaPlayer(path, data.isLooping(), data.getPosition());
            }
            this.mutedDataMap.clear();
        }
    }

    private void muteAllSounds() {
        synchronized (mediaPlayerMap) {
            Iterator<Map.Entry<String, MediaPlayer>> it = mediaPlayerMap.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry<String, MediaPlayer> entry = it.next();
                MediaPlayer mp = entry.getValue();

                // Position and looping are read before release, since a released player can no
                // longer report them.
                MediaPlayerData mpData = new MediaPlayerData(mp.getCurrentPosition(), mp.isLooping());
                mp.pause();
                // Released, not just paused, so unmute always builds a fresh player.
                mp.release();

                mutedDataMap.put(entry.getKey(), mpData);
            }
            // Cleared after the loop, because removing entries while iterating without the
            // iterator would throw ConcurrentModificationException.
            mediaPlayerMap.clear();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (mediaPlayerMap) {
            // Only non-looping players reach here; removing by value drops the entry whose uri
            // mapped to this player.
            mp.release();
            this.mediaPlayerMap.values().remove(mp);
        }
    }

    @Override
    public synchronized void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sample loaded; failures are only logged and no event is sent.
        if (status == 0) {
            Log.d("ANESounds", "Sound pool loading succeed " + sampleId);
            // A sample id with no binding would yield 0 from the sparse array.
            int taskId = soundBindingsPoolToTask.get(sampleId);
            // The event code is LoadComplete and the level is the caller's id as text, so id 7
            // sends "7".
            ANESoundsContext.instance.dispatchStatusEventAsync("LoadComplete", String.valueOf(taskId));
        } else {
            Log.e("ANESounds", "Sound pool loading failed " + sampleId + ", status = " + status);
        }
    }
}

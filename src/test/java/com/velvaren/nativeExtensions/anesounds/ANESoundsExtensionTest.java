/*
 * Robolectric tests that drive the sound extension through the Air harness and check what reaches
 * Android's SoundPool and MediaPlayer. Setup creates the extension, calls initialize, then takes
 * the context's SoundThread and, by reflection, the shadow of its SoundPool, which lets the test
 * fire load callbacks and read playbacks. Calls return before their effects show, so every check
 * on that state polls through await.
 */
package com.velvaren.nativeExtensions.anesounds;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.adobe.fre.Air;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ANESoundsExtensionTest {
	private static final String THEME = "/sdcard/theme.mp3";
	private static final String OTHER = "/sdcard/other.mp3";

	private Air air;
	private SoundThread thread;
	private ShadowSoundPool pool;

	@Before
	public void initialize() throws Exception {
		air = new Air(new ANESoundsExtension());
		air.call("initialize");
		thread = ((ANESoundsContext) air.context).soundThread;
		Field soundPool = SoundThread.class.getDeclaredField("soundPool");
		soundPool.setAccessible(true);
		pool = shadowOf((SoundPool) soundPool.get(thread));
		// Each path given to MediaPlayer needs media info registered (60000 ms long, no
		// preparation delay), or the shadow rejects its data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(THEME), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(OTHER), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Checks once, then up to 500 more times 10 ms apart (about 5 s), and fails the test if the
	 * condition never held.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 500 && !met; i++) {
			Thread.sleep(10);
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}

	@Test
	public void loadedSamplesReportTheCallersIdAndPlayFromThePool() throws Exception {
		air.call("loadSoundToPool", 3, "file:///sdcard/click.wav", 3, "", "app-storage:/hit.wav", 4, "/data/hit.wav", "http://x/a.wav", 5, "");
		// notifyPathLoaded throws IllegalArgumentException until the path has reached the pool, so
		// this loop waits for the load request.
		await(() -> {
			try {
				pool.notifyPathLoaded("/data/hit.wav", true);
				return true;
			} catch (IllegalArgumentException notLoadedYet) {
				return false;
			}
		});
		pool.notifyPathLoaded("//sdcard/click.wav", true);
		// Events follow notification order: hit with id 4, then click with id 3.
		assertEquals("[LoadComplete 4, LoadComplete 3]", air.events.toString());
		assertTrue(ShadowLog.getLogsForTag("ANESounds").stream()
				.anyMatch(item -> item.throwable != null && "Invalid uri http://x/a.wav".equals(item.throwable.getMessage())));

		air.call("playSoundSimple", 1, 3);
		air.call("playSound", 1, 4, "", 2, 0.5, 0.25, 1.5);
		await(() -> pool.wasPathPlayed("/data/hit.wav"));
		assertTrue(pool.wasPathPlayed("//sdcard/click.wav"));
		ShadowSoundPool.Playback hit = pool.getPathPlaybacks("/data/hit.wav").get(0);
		// Loop 2 and right volume 0.25 come from the fourth and sixth playSound arguments.
		assertEquals(2, hit.loop);
		assertEquals(0.25f, hit.rightVolume, 0);
	}

	@Test
	public void mediaPlayersKeepTheirStateThroughMuteAndStop() throws Exception {
		air.call("playSound", 1, -1, THEME, 1, 1.0, 1.0, 1.0);
		await(() -> thread.mediaPlayerMap.containsKey(THEME));
		MediaPlayer player = thread.mediaPlayerMap.get(THEME);
		assertTrue(player.isPlaying() && player.isLooping());

		air.call("muteAll");
		// Muting is expected to move the player out of mediaPlayerMap into mutedDataMap and keep
		// its looping flag.
		await(() -> thread.mutedDataMap.containsKey(THEME));
		assertTrue(thread.mediaPlayerMap.isEmpty());
		assertTrue(thread.mutedDataMap.get(THEME).isLooping());

		air.call("unmuteAll");
		await(() -> thread.mediaPlayerMap.containsKey(THEME));
		assertTrue(thread.mediaPlayerMap.get(THEME).isPlaying() && thread.mediaPlayerMap.get(THEME).isLooping());
		assertTrue(thread.mutedDataMap.isEmpty());

		air.call("muteAll");
		air.call("stopSound", THEME, -1);
		// Stopping a muted path is expected to drop its muted entry too, so the unmute below
		// brings nothing back.
		await(() -> thread.mutedDataMap.isEmpty() && thread.mediaPlayerMap.isEmpty());
		air.call("unmuteAll");
		air.call("playSound", 1, -1, OTHER, 0, 1.0, 1.0, 1.0);
		await(() -> thread.mediaPlayerMap.containsKey(OTHER));
		// Only OTHER plays, and its loop argument 0 leaves it not looping.
		assertFalse(thread.mediaPlayerMap.containsKey(THEME));
		assertFalse(thread.mediaPlayerMap.get(OTHER).isLooping());
	}
}

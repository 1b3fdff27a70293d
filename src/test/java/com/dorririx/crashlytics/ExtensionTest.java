/*
 * Loads the crash-reporting extension through Air and checks each function by what it leaves
 * behind. The evidence is the lines written under the Crashlytics and mcm-crash log tags, the
 * report limit and counter, and the activities that crash and anr start.
 */
package com.dorririx.crashlytics;

import android.content.Intent;

import com.adobe.fre.Air;
import com.dorririx.crashlytics.activities.ANRActivity;
import com.dorririx.crashlytics.activities.CrashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
	private Air air;

	@Before
	public void load() {
		air = new Air(new Extension());
		// Runs any main-looper work queued while loading before a test starts.
		Air.idle();
	}

	@Test
	public void logSendsTextAndLogsItsLength() throws Exception {
		assertNull(air.call("log", "level 3"));
		assertEquals(Collections.singletonList("log: level 3"), Air.logs("Crashlytics"));
		assertEquals(Collections.singletonList("log data: 7 chars"), Air.logs("mcm-crash"));
	}

	@Test
	public void setPicksTheSetterByType() throws Exception {
		air.call("set", "premium", "bool", true);
		air.call("set", "coins", "int", 120);
		air.call("set", "ratio", "number", 0.5);
		air.call("set", "name", "string", "knight");
		air.call("set", "skipped", "date", "today");
		// The date type matches no setter so nothing is logged, while a string given as int reads
		// as 0 through the readers' fallback and is still set.
		air.call("set", "bad", "int", "many");
		assertEquals(Arrays.asList("setBool: premium=true", "setInt: coins=120", "setDouble: ratio=0.5",
				"setString: name=knight", "setInt: bad=0"), Air.logs("Crashlytics"));
	}

	@Test
	public void reportsStopAtEightPerContextAndNeedAContext() throws Exception {
		for (int i = 0; i < 9; i++) {
			air.call("report", "Main.update", "TypeError");
		}
		// Nine reports give eight logged exceptions; the ninth is refused with a limit message,
		// yet the counter still reaches 9.
		assertEquals(8, Air.logs("Crashlytics").size());
		assertEquals("logException: java.lang.Exception: Main.update", Air.logs("Crashlytics").get(0));
		assertEquals("report: limit exceeded", Air.logs("mcm-crash").get(8));
		assertEquals(9, Extension.context.reportCount);

		// Disposing the extension alone, with the context untouched, is enough for report to
		// refuse.
		air.extension.dispose();
		air.call("report", "Main.update", "TypeError");
		assertEquals("report: extension disposed or not initialized", Air.logs("mcm-crash").get(9));
	}

	@Test
	public void crashStartsCrashActivityWhichCrashes() throws Exception {
		assertTrue(air.call("crash").getAsBool());
		Intent started = shadowOf(air.activity).getNextStartedActivity();
		assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
		// The crash function only starts the activity; the crash itself happens when that activity
		// is set up.
		assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(CrashActivity.class, started).setup());
	}

	@Test
	public void anrStartsANRActivityWhoseHangTheWatchdogReports() throws Exception {
		assertTrue(air.call("anr").getAsBool());
		Intent started = shadowOf(air.activity).getNextStartedActivity();
		assertEquals(ANRActivity.class.getName(), started.getComponent().getClassName());
		// Creating the activity is enough for the watchdog to report, with an ANRError logged
		// first.
		Robolectric.buildActivity(ANRActivity.class, started).create();
		assertTrue(Extension.context.reportCount > 0);
		assertTrue(Air.logs("Crashlytics").get(0).startsWith("logException: com.github.anrwatchdog.ANRError"));
	}
}

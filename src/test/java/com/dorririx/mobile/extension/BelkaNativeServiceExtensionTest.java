/*
 * Drives the service extension through Air, with a fresh load before each test and an unload after
 * it. Each function is judged by what Android records: files written, window flags, started
 * activities, dialogs, log lines, and the status events that come back. Several functions answer
 * at once and report their outcome later through a status event. So tests call Air.idle or finish
 * a started activity before reading air.events.
 */
package com.dorririx.mobile.extension;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.backup.BackupManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;

import com.adobe.fre.Air;
import com.dorririx.mobile.extension.activities.InviteFragment;
import com.dorririx.mobile.extension.utils.GoogleApiHelper;
import com.dorririx.mobile.extension.utils.SoundMap;
import com.freshplanet.googleplaygames.Extension;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.stats.PlayerStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelkaNativeServiceExtensionTest {
	private Air air;

	@Before
	public void load() {
		air = new Air(new BelkaNativeServiceExtension());
	}

	@After
	public void unload() {
		air.unload();
	}

	@Test
	public void oneContextForEveryKeyUntilDispose() {
		// createContext ignores its key and hands back the one live context until the extension is
		// unloaded; after unload a new one is made.
		assertSame(air.context, air.extension.createContext("other"));
		assertSame(air.context, Extension.context);
		assertEquals(22, air.functions.size());
		// Taken before unloading so the test can check that unload disconnects this same client.
		GoogleApiClient client = GoogleApiHelper.getInstance().getApiClient();
		Air.idle();
		air.unload();
		assertFalse(client.isConnected());
		assertNotSame(air.context, air.extension.createContext(""));
	}

	@Test
	public void stateIsWrittenAndReadBackThroughTheProvider() throws Exception {
		// getLevel reads level back through the state provider and answers -1 when there is no
		// state yet or the package asked for is not the one holding it; a state file that is not
		// JSON ends up holding only the values set, as the written file shows.
		assertEquals("-1", air.callForString("getLevel", "com.dorririx.clockmaker"));
		File state = new File(air.activity.getFilesDir(), "state.json");
		Files.write(state.toPath(), "not json".getBytes());
		air.call("setValueToState", "coins", "5");
		air.call("setValueToState", "level", "7");
		assertEquals("7", air.callForString("getLevel", "com.dorririx.clockmaker"));
		assertEquals("{\"coins\":\"5\",\"level\":\"7\"}", new String(Files.readAllBytes(state.toPath())));
		assertEquals("-1", air.callForString("getLevel", "com.other.game"));
	}

	@Test
	public void providerRefusesPathsOutsideTheFilesDirectory() {
		// A path that climbs out with .. must fail to open rather than reach other app data such
		// as shared preferences.
		Uri outside = Uri.parse("content://com.dorririx.clockmaker.StateContentProvider/../shared_prefs/x.xml");
		assertThrows(FileNotFoundException.class, () -> air.activity.getContentResolver().openInputStream(outside));
	}

	@Test
	public void backupIsRequestedAndTheAgentRegistersItsHelpers() throws Exception {
		// requestBackup only marks the data as changed with BackupManager.
		air.call("requestBackup");
		assertTrue(shadowOf(new BackupManager(air.activity)).isDataChanged());

		// The agent's log is expected to report the Local Store state files relative to the files
		// directory: state.mxml is created here and state_prev.mxml left absent, so both cases
		// show.
		File stateFile = new File(air.activity.getFilesDir(), "../com.dorririx.clockmaker/Local Store/state.mxml");
		stateFile.getParentFile().mkdirs();
		stateFile.createNewFile();
		air.activity.getSharedPreferences("dt_application_defaults", 0).edit().putInt("level", 3).commit();
		// The agent class is read from the application's backupAgentName rather than named in the
		// test.
		String agent = air.activity.getApplicationInfo().backupAgentName;
		Robolectric.buildBackupAgent(Class.forName(agent).asSubclass(android.app.backup.BackupAgent.class)).create();
		String log = String.join("\n", Air.logs("BackupAgent"));
		assertTrue(log, log.contains("Local Store/state.mxml, exists: true"));
		assertTrue(log, log.contains("Local Store/state_prev.mxml, exists: false"));
		assertTrue(log, log.contains("prefs: {level=3}"));
		assertTrue(log, log.endsWith("onCreate: complete"));
	}

	@Test
	public void writeUTFStringWritesUtf8OrAnswersTheFailure() throws Exception {
		File file = new File(air.activity.getFilesDir(), "note.txt");
		// Success is a JSON response; the accented character checks that the text is written as
		// UTF-8.
		assertEquals("{\"response\":\"success\"}", air.callForString("writeUTFString", file.getPath(), "héllo"));
		assertEquals("héllo", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		// A path under a regular file cannot be opened, and the answer is failure text naming the
		// exception instead of JSON.
		String failure = air.callForString("writeUTFString", new File(file, "x").getPath(), "a");
		assertTrue(failure, failure.startsWith("Failure - WriteUTFString: java.io.FileNotFoundException"));
	}

	@Test
	public void diskStatusFormatsSizesOrSaysNotAvailable() throws Exception {
		// Robolectric's StatFs uses 4096-byte blocks: 100 available blocks are 409,600 bytes,
		// 400KB, and 1,000,000 blocks are 4,096,000,000 bytes, 3,906.25MB shown as 3,906MB.
		// External storage reads not-available until it is mounted.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 0, 100);
		assertEquals("{\"internal_avail\":\"400KB\",\"internal_total\":\"3,906MB\","
				+ "\"external_avail\":\"not-available\",\"external_total\":\"not-available\"}", air.callForString("diskStatus"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 300,000,000 blocks give 1,228,800,000,000 bytes, exactly 1,171,875MB, and one available
		// block gives 4KB, so small sizes are expected in KB and totals in MB with grouping
		// commas.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000000, 0, 1);
		assertEquals("{\"internal_avail\":\"400KB\",\"internal_total\":\"3,906MB\","
				+ "\"external_avail\":\"4KB\",\"external_total\":\"1,171,875MB\"}", air.callForString("diskStatus"));
	}

	@Test
	public void deviceValuesComeFromAndroid() throws Exception {
		shadowOf(air.activity.getSystemService(android.telephony.TelephonyManager.class)).setSimOperator("31026");
		shadowOf(air.activity.getSystemService(android.telephony.TelephonyManager.class)).setSimOperatorName("Carrier");
		Settings.Secure.putString(air.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("{\"response\":\"31026\"}", air.callForString("getSimOperator"));
		assertEquals("{\"response\":\"Carrier\"}", air.callForString("getSimOperatorName"));
		assertEquals("a1b2", air.callForString("getDeviceID"));
		// Without the advertising settings getAmazonAdvId answers null; once both are set it
		// answers a script-style literal with unquoted keys and single quotes, not strict JSON.
		assertNull(air.call("getAmazonAdvId"));
		Settings.Secure.putInt(air.activity.getContentResolver(), "limit_ad_tracking", 1);
		Settings.Secure.putString(air.activity.getContentResolver(), "advertising_id", "ad-1");
		assertEquals("{limitAdTracking:true, advertisingID:'ad-1'}", air.callForString("getAmazonAdvId"));
	}

	@Test
	public void logMessageLevels() throws Exception {
		// Levels 0 and 1 are expected to log as info and warn, and 7 as an error.
		air.call("logMessage", "a", "Game", 0);
		air.call("logMessage", "b", "Game", 1);
		air.call("logMessage", "c", "Game", 7);
		int[] types = ShadowLog.getLogsForTag("Game").stream().mapToInt(item -> item.type).toArray();
		assertEquals(Arrays.toString(new int[] {android.util.Log.INFO, android.util.Log.WARN, android.util.Log.ERROR}), Arrays.toString(types));
	}

	@Test
	public void keepScreenOnSetsAndClearsTheFlag() throws Exception {
		air.call("keepScreenOn", true);
		// A non-boolean argument leaves the flag as it was rather than clearing it.
		air.call("keepScreenOn", "no");
		assertTrue((air.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		air.call("keepScreenOn", false);
		assertEquals(0, air.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void showAlertDispatchesOkClicked() throws Exception {
		air.call("showAlert", "Saved", "Progress saved", "OK");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Progress saved", shadowOf(dialog).getMessage().toString());
		// Nothing is dispatched until the positive button is clicked and the main looper runs, and
		// the event's level is empty.
		assertTrue(air.events.isEmpty());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Air.idle();
		assertEquals(Arrays.asList("BELKA_ALERT_OK_CLICKED "), air.events);
	}

	@Test
	public void restartAppStartsTheLaunchActivityInANewTaskAndExits() throws Exception {
		air.call("restartApp");
		// Before any launcher activity is registered the start intent is null, so restart only
		// logs and does not exit.
		assertEquals("Was not able to restart application, mStartActivity null", Air.logs("BelkaNativeService_RestartApp").get(0));

		ComponentName launcher = new ComponentName(air.activity, IntentActivity.class);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(air.activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		// System.exit is turned into a SecurityException so the test JVM survives; restartApp is
		// expected to catch it, as the logged exit 0 shows, and every other permission check
		// passes so the manager can be removed again in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			air.call("restartApp");
		} finally {
			System.setSecurityManager(null);
		}
		Intent started = shadowOf(air.activity.getApplication()).getNextStartedActivity();
		assertEquals(launcher, started.getComponent());
		// Only the two task flags are compared, masking out any others the intent carries.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
		assertEquals("exit 0", Air.logs("BelkaNativeService_RestartApp").get(3));
	}

	@Test
	public void soundsPlayUnderTheirIdUntilStopped() throws Exception {
		// Only theme.mp3 gets media info, of one minute; a second playSound under the same id
		// keeps the player already there instead of opening the other file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/theme.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		air.call("playSound", "theme", "/sdcard/theme.mp3", true);
		MediaPlayer theme = SoundMap.sounds.get("theme");
		assertTrue(theme.isPlaying() && theme.isLooping());
		air.call("playSound", "theme", "/sdcard/other.mp3", false);
		assertSame(theme, SoundMap.sounds.get("theme"));
		// Mute pauses and unmute resumes the playing sound; stopSound releases the player to the
		// END state and drops its id from the map.
		air.call("muteSound");
		assertFalse(theme.isPlaying());
		air.call("unmuteSound");
		assertTrue(theme.isPlaying());
		air.call("stopSound", "theme");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(theme).getState());
		assertTrue(SoundMap.sounds.isEmpty());
	}

	@Test
	public void intentActivityLogsTheIntentThatOpenedIt() {
		Robolectric.buildActivity(IntentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("clockmaker://level/3"))).setup();
		// The intent line is expected as the second entry under the tag, after one earlier line.
		assertEquals("intent: android.intent.action.VIEW clockmaker://level/3", Air.logs("BelkaNativeService").get(1));
	}

	@Test
	public void loadPlayerStatsAnswersPendingOnceConnectedThenSendsTheStats() throws Exception {
		Games.playerStats = new PlayerStats(12.5f, 0.25f, 3, 2, 40, 0.5f, 0.75f, 0.125f);
		// Before the client connects the call answers an error; after the main looper runs it
		// answers pending, and the stats arrive as a status event only after one more idle.
		assertEquals("{\"error\":\"not connected\"}", air.callForString("loadPlayerStats"));
		Air.idle();
		assertEquals("{\"response\":\"pending\"}", air.callForString("loadPlayerStats"));
		assertTrue(air.events.isEmpty());
		Air.idle();
		assertEquals(Collections.singletonList("loadPlayerStats {\"averageSessionLength\":12.5, \"churnProbability\":0.25, "
				+ "\"daysSinceLastPlayed\":3, \"numberOfPurchases\":2, \"numberOfSessions\":40, \"sessionPercentile\":0.5, "
				+ "\"spendPercentile\":0.75, \"spendProbability\":0.125}"), air.events);
	}

	@Test
	public void getInvitationReportsTheOpeningIntentsInvitation() throws Exception {
		air.call("getInvitation");
		// The first result is idled out before a second Air replaces the static host, so fail
		// lands in the first event list and success in the second.
		Air.idle();
		Intent invited = new Intent(Intent.ACTION_VIEW).putExtra(AppInviteReferral.EXTRA_INVITATION_ID, "inv-1")
				.putExtra(AppInviteReferral.EXTRA_DEEP_LINK, "https://example.com/join");
		// Reusing the extension gives back the same context, now paired with an activity whose
		// opening intent carries the invitation id and deep link.
		Air opened = new Air(air.extension, Robolectric.buildActivity(Activity.class, invited).setup().get());
		opened.call("getInvitation");
		Air.idle();
		assertEquals(Arrays.asList("INVITATION_RECEIVED {\"status\":\"fail\"}"), air.events);
		// JSONObject escapes each slash in the deep link as a backslash and a slash.
		assertEquals(Arrays.asList("INVITATION_RECEIVED {\"status\":\"success\",\"invitationId\":\"inv-1\","
				+ "\"deepLink\":\"https:\\/\\/example.com\\/join\"}"), opened.events);
	}

	private InviteFragment startInviteFragment() throws Exception {
		// inviteFriends only starts InviteFragment; the helper sets up that activity from the
		// started intent so it launches the invite.
		air.call("inviteFriends", "Join", "Play with me", "https://example.com/join", "", "Play");
		Intent started = shadowOf(air.activity).getNextStartedActivity();
		return Robolectric.buildActivity(InviteFragment.class, started).setup().get();
	}

	@Test
	public void inviteFriendsSendsTheInviteAndReportsItsOutcome() throws Exception {
		InviteFragment sent = startInviteFragment();
		ShadowActivity.IntentForResult invite = shadowOf(sent).getNextStartedActivityForResult();
		assertEquals(AppInviteInvitation.ACTION_INVITE, invite.intent.getAction());
		assertEquals("Play with me", invite.intent.getCharSequenceExtra("message").toString());
		assertEquals(Uri.parse("https://example.com/join"), invite.intent.getParcelableExtra("deepLink"));
		// The invite carries the message and the deep link as a Uri, but no customImage extra.
		assertFalse(invite.intent.hasExtra("customImage"));
		// An OK result puts the invitation ids in the event and a cancel with no data reports
		// fail; both finish the activity.
		shadowOf(sent).receiveResult(invite.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppInviteInvitation.EXTRA_INVITATION_IDS, new String[] {"i1", "i2"}));
		assertTrue(sent.isFinishing());

		InviteFragment cancelled = startInviteFragment();
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		assertEquals(Arrays.asList("INVITE_FINISHED {\"status\":\"success\",\"ids\":[\"i1\",\"i2\"]}",
				"INVITE_FINISHED {\"status\":\"fail\"}"), air.events);
	}

	@Test
	public void permissionsAreCheckedAndRequested() throws Exception {
		// Answers follow PackageManager: -1 for denied, 0 for granted.
		assertEquals(-1, air.call("checkForPermissions", Manifest.permission.CAMERA).getAsInt());
		air.call("requestPermissions", Manifest.permission.CAMERA);
		Intent request = shadowOf(air.activity).getNextStartedActivity();
		assertEquals(Manifest.permission.CAMERA, request.getStringExtra("permission"));

		// Three activities are built from one request intent: a granted result, an empty result
		// array and an empty permission list, and both empty cases report denied.
		RequestPermissionsActivity granted = Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();
		assertEquals(Manifest.permission.CAMERA, shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
		granted.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {0});
		assertTrue(granted.isFinishing());
		RequestPermissionsActivity denied = Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();
		denied.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[0]);
		RequestPermissionsActivity cancelled = Robolectric.buildActivity(RequestPermissionsActivity.class, request).setup().get();
		cancelled.onRequestPermissionsResult(1, new String[0], new int[0]);
		assertTrue(cancelled.isFinishing());
		assertEquals(Arrays.asList("ON_PERMISSION_GRANTED android.permission.CAMERA", "ON_PERMISSION_DENIED android.permission.CAMERA",
				"ON_PERMISSION_DENIED android.permission.CAMERA"), air.events);

		// Cleared so the final check sees only what the second request starts, which with the
		// permission already granted is nothing.
		shadowOf(air.activity).clearNextStartedActivities();
		shadowOf(air.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertEquals(0, air.call("checkForPermissions", Manifest.permission.CAMERA).getAsInt());
		air.call("requestPermissions", Manifest.permission.CAMERA);
		assertNull(shadowOf(air.activity).getNextStartedActivity());
	}
}

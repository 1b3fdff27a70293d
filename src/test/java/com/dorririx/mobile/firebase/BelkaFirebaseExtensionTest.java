/*
 * Drives the analytics extension through Air and checks its contract. Availability follows the
 * Play services package. Every analytics call before init answers a fixed message. Each argument,
 * name, count, pattern and length rule answers its own error text without logging. Calls that pass
 * show up as lines under the FirebaseAnalytics tag.
 */
package com.dorririx.mobile.firebase;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.adobe.fre.Air;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BelkaFirebaseExtensionTest {
	private Air air;

	@Before
	public void load() {
		air = new Air(new BelkaFirebaseExtension());
	}

	/**
	 * Builds a JSON object of count string entries named p0, p1 and so on: properties(2) gives
	 * {"p0":"v","p1":"v"}, and properties(0) gives {}.
	 */
	private static String properties(int count) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < count; i++) {
			json.append(i > 0 ? "," : "").append("\"p").append(i).append("\":\"v\"");
		}
		return json.append('}').toString();
	}

	@Test
	public void isAvailableOnlyWithPlayServicesInstalledAndEnabled() throws Exception {
		assertFalse(air.call("is_available").getAsBool());
		// Play services count only when the package is installed and its application is enabled;
		// installing again replaces the disabled entry.
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		playServices.applicationInfo = new ApplicationInfo();
		playServices.applicationInfo.packageName = playServices.packageName;
		playServices.applicationInfo.enabled = false;
		shadowOf(air.activity.getPackageManager()).installPackage(playServices);
		assertFalse(air.call("is_available").getAsBool());
		playServices.applicationInfo.enabled = true;
		shadowOf(air.activity.getPackageManager()).installPackage(playServices);
		assertTrue(air.call("is_available").getAsBool());
	}

	@Test
	public void everyCallBeforeInitAnswersNotInitialized() throws Exception {
		assertEquals("Firebase is not initialized", air.callForString("enable"));
		assertEquals("Firebase is not initialized", air.callForString("disable"));
		assertEquals("Firebase is not initialized", air.callForString("log_event", "level_up", "{}"));
		assertEquals("Firebase is not initialized", air.callForString("set_user_tags", "{}"));
		assertEquals("Firebase is not initialized", air.callForString("set_screen", "menu"));
		assertTrue(Air.logs("FirebaseAnalytics").isEmpty());
	}

	@Test
	public void afterInitCallsReachAnalytics() throws Exception {
		// Successful calls answer null. Event numbers, 9000000000 included, are logged as Long
		// unless they have a fraction, true as Long 1, and strings as String. A null event value
		// is dropped, while a null user tag is still set.
		assertNull(air.call("init"));
		assertNull(air.call("enable"));
		assertNull(air.call("disable"));
		assertNull(air.call("log_event", "level_up", "{\"name\":\"knight\",\"won\":true,\"score\":5,\"time\":1.5,\"gold\":9000000000}"));
		assertNull(air.call("log_event", "level_up", "{\"none\":null}"));
		assertNull(air.call("set_user_tags", "{\"tier\":\"gold\"}"));
		assertNull(air.call("set_user_tags", "{\"tier\":null}"));
		assertNull(air.call("set_screen", "menu"));
		assertEquals(Arrays.asList("setAnalyticsCollectionEnabled: true", "setAnalyticsCollectionEnabled: false",
				"logEvent: level_up gold=9000000000 (Long) name=knight (String) score=5 (Long) time=1.5 (Double) won=1 (Long)",
				"logEvent: level_up", "setUserProperty: tier=gold", "setUserProperty: tier=null", "setCurrentScreen: menu Activity"),
				Air.logs("FirebaseAnalytics"));
	}

	@Test
	public void logEventAnswersTheFailingRule() throws Exception {
		air.call("init");
		// Each case breaks one rule and expects that rule's message.
		assertEquals("Argument count mismatch: expected 2, but got 1", air.callForString("log_event", "level_up"));
		assertEquals("Argument #1 type mismatch", air.callForString("log_event", 5, "{}"));
		assertEquals("Invalid JSON", air.callForString("log_event", "level_up", "[1]"));
		assertEquals("Event \"level_up\" has parameter \"list\" of illegal type org.json.JSONArray",
				air.callForString("log_event", "level_up", "{\"list\":[1]}"));
		// An empty name and a 33-character name both get the too-long message, while the
		// 32-character name further down passes.
		assertEquals("Event \"\" has invalid name: name is too long", air.callForString("log_event", "", "{}"));
		assertEquals("Event \"abcdefghijabcdefghijabcdefghijabc\" has invalid name: name is too long",
				air.callForString("log_event", "abcdefghijabcdefghijabcdefghijabc", "{}"));
		assertEquals("Event \"level-up\" has invalid name: name does not match pattern /\\w+/",
				air.callForString("log_event", "level-up", "{}"));
		// 26 properties are too many, and 25 pass in the last call.
		assertEquals("Event \"e\" has invalid properties: event has too many properties.",
				air.callForString("log_event", "e", properties(26)));
		// A 25-character property name fails; names must start with a letter and may not begin
		// with firebase_, and a 37-character value is too long.
		assertEquals("Event \"e\" has invalid property \"abcdefghijabcdefghijabcde\": property name is too long",
				air.callForString("log_event", "e", "{\"abcdefghijabcdefghijabcde\":1}"));
		assertEquals("Event \"e\" has invalid property \"1st\": property name pattern /[a-zA-Z]\\w*/ mismatch",
				air.callForString("log_event", "e", "{\"1st\":1}"));
		assertEquals("Event \"e\" has invalid property \"firebase_x\": illegal prefix \"firebase_\"",
				air.callForString("log_event", "e", "{\"firebase_x\":1}"));
		assertEquals("Event \"e\" has invalid property \"p\": property value is too long",
				air.callForString("log_event", "e", "{\"p\":\"abcdefghijabcdefghijabcdefghijabcdefg\"}"));
		assertNull(air.call("log_event", "abcdefghijabcdefghijabcdefghijab", properties(25)));
		// Of all these calls only the last, valid one reaches analytics.
		assertEquals(1, Air.logs("FirebaseAnalytics").size());
	}

	@Test
	public void setUserTagsAnswersTheFailingRule() throws Exception {
		air.call("init");
		assertEquals("Argument count mismatch: expected 1, but got 0", air.callForString("set_user_tags"));
		assertEquals("Invalid JSON", air.callForString("set_user_tags", "tier"));
		// User tag values must be strings; an integer is refused by its Java type.
		assertEquals("User tag \"level\" of illegal type java.lang.Integer", air.callForString("set_user_tags", "{\"level\":3}"));
		assertEquals("Invalid user tags: too many tags", air.callForString("set_user_tags", properties(26)));
		assertEquals("Invalid user tag \"abcdefghijabcdefghijabcde\": tag name is too long",
				air.callForString("set_user_tags", "{\"abcdefghijabcdefghijabcde\":\"v\"}"));
		assertEquals("Invalid user tag \"1t\": tag name does not match pattern /[a-zA-Z]\\w*/",
				air.callForString("set_user_tags", "{\"1t\":\"v\"}"));
		assertEquals("Invalid user tag \"firebase_t\": illegal prefix \"firebase_\"",
				air.callForString("set_user_tags", "{\"firebase_t\":\"v\"}"));
		assertEquals("Invalid user tag \"tier\": tag value is too long",
				air.callForString("set_user_tags", "{\"tier\":\"abcdefghijabcdefghijabcdefghijabcdefg\"}"));
		// No failing call sets any tag, not even for 26 otherwise valid tags, so the whole set is
		// checked before any is set; 25 tags then give 25 setUserProperty lines.
		assertTrue(Air.logs("FirebaseAnalytics").isEmpty());
		assertNull(air.call("set_user_tags", properties(25)));
		assertEquals(25, Air.logs("FirebaseAnalytics").size());
	}

	@Test
	public void setScreenNeedsOneName() throws Exception {
		air.call("init");
		// Two arguments fail the count check, and nothing reaches analytics.
		assertEquals("Argument count mismatch: expected 1, but got 2", air.callForString("set_screen", "a", "b"));
		assertEquals(Collections.emptyList(), Air.logs("FirebaseAnalytics"));
	}
}

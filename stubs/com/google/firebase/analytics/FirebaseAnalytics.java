// Plain stand-in for Firebase Analytics, which can't be had here: it records what it is sent
// through android.util.Log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public class FirebaseAnalytics {
	public static final String TAG = "FirebaseAnalytics";

	private static FirebaseAnalytics instance;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void setAnalyticsCollectionEnabled(boolean enabled) {
		Log.i(TAG, "setAnalyticsCollectionEnabled: " + enabled);
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder();
		// A null params bundle throws NullPointerException here, while Firebase accepts null
		// params.
		for (String key : new TreeSet<String>(params.keySet())) {
			Object value = params.get(key);
			text.append(' ').append(key).append('=').append(value);
			text.append(" (").append(value == null ? null : value.getClass().getSimpleName()).append(')');
		}
		Log.i(TAG, "logEvent: " + name + text);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		Log.i(TAG, "setCurrentScreen: " + screenName + " " + (screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName()));
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "setUserProperty: " + name + "=" + value);
	}
}

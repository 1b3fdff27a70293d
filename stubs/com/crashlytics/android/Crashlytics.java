// Plain stand-in for the Crashlytics crash-report service, which can't be had here: it records
// what it is sent through android.util.Log under the tag "Crashlytics".
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
	public static final String TAG = "Crashlytics";

	private static final Crashlytics instance = new Crashlytics();

	public static Crashlytics getInstance() {
		return instance;
	}

	/** Forces a crash: throws, as a hard crash does. */
	public void crash() {
		Log.e(TAG, "crash");
		throw new RuntimeException("Forced crash");
	}

	public static void log(String message) {
		Log.i(TAG, "log: " + message);
	}

	public static void logException(Throwable throwable) {
		Log.i(TAG, "logException: " + throwable);
	}

	public static void setBool(String key, boolean value) {
		Log.i(TAG, "setBool: " + key + "=" + value);
	}

	public static void setInt(String key, int value) {
		Log.i(TAG, "setInt: " + key + "=" + value);
	}

	public static void setDouble(String key, double value) {
		Log.i(TAG, "setDouble: " + key + "=" + value);
	}

	public static void setString(String key, String value) {
		Log.i(TAG, "setString: " + key + "=" + value);
	}
}

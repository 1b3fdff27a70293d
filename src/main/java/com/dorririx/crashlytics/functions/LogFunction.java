/*
 * Appends the script string passed as the first argument to the Crashlytics custom log.
 */
package com.dorririx.crashlytics.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.crashlytics.android.Crashlytics;

public class LogFunction extends BaseFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		String log = getStringFromFREObject(args[0]);
		// Only the length goes to logcat; the text itself is kept for the crash report.
		Log.i("mcm-crash", "log data: " + log.length() + " chars");
		Crashlytics.log(log);
		return null;
	}

} // End class

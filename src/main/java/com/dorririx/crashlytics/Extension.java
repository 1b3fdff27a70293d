/*
 * Entry point of the Crashlytics native extension. Each createContext replaces the one static
 * context, and initialize starts a watchdog thread that reports main-thread hangs to Crashlytics.
 * That context holds the reportCount that ReportFunction also increments, so hang reports and
 * script reports share one cap of eight per context.
 */
package com.dorririx.crashlytics;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.crashlytics.android.Crashlytics;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

import io.fabric.sdk.android.Fabric;

public class Extension implements FREExtension {
	
	/**
	 * Nulled on dispose; the watchdog and ReportFunction skip reporting while it is null.
	 */
	static public ExtensionContext context;
	
	@Override
	public FREContext createContext(String key)
	{
		context = new ExtensionContext();
		return context; 
	}
	
	@Override
	public void dispose() 
	{
		context = null;
	}
	
	@Override
	public void initialize()
	{
		new ANRWatchDog().setANRListener(new ANRWatchDog.ANRListener(){
			
			@Override
			public void onAppNotResponding(ANRError error) {
				// Hangs seen before Fabric is set up are dropped without any log line.
				if (Fabric.isInitialized()) {
					if (context == null) {
						Log.i("mcm-crash", "anr-watch-dog: extension disposed or not initialized");
					} else {
						// Counted before the check, so the ninth report on a context, and every
						// one after it, is only logged.
						context.reportCount++;
						if (context.reportCount <= 8) {
							Crashlytics.logException(error);
						} else {
							Log.i("mcm-crash", "anr-watch-dog: limit exceeded");
						}
					}
				}
			}
			
		}).setReportMainThreadOnly().start();
	}
	
} // End class

/*
 * AIR function context for the crash-reporting extension: it maps five function names to new
 * function objects and holds the report counter, and its dispose does nothing.
 */
package com.dorririx.crashlytics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dorririx.crashlytics.functions.ANRFunction;
import com.dorririx.crashlytics.functions.CrashFunction;
import com.dorririx.crashlytics.functions.LogFunction;
import com.dorririx.crashlytics.functions.ReportFunction;
import com.dorririx.crashlytics.functions.SetFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {
	
	/**
	 * Reports sent from this context, by the ANR watchdog and ReportFunction together.
	 */
	public int reportCount = 0;
	
	@Override
	public void dispose() 
	{
	}
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with new function objects is built on every call; these keys are the names AIR
		// code passes when it calls a function.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("crash", new CrashFunction());
		functions.put("anr", new ANRFunction());
		functions.put("log", new LogFunction());
		functions.put("report", new ReportFunction());
		functions.put("set", new SetFunction());
		return functions;
	}
	
} // End class

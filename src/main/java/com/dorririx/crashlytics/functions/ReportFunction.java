/*
 * Turns a script-side error, given as a stack string and a message, into a synthetic exception and
 * sends it to Crashlytics as a non-fatal report. The counter it bumps sits on the crashlytics
 * Extension's static context, which the hang watchdog also increments, so both share the cap of
 * eight.
 */
package com.dorririx.crashlytics.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dorririx.crashlytics.Extension;
import com.crashlytics.android.Crashlytics;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ReportFunction extends BaseFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		if (Extension.context == null) {
			Log.i("mcm-crash", "report: extension disposed or not initialized");
		} else {
			// Incremented before the check, so with the limit of eight the ninth call on a context
			// is only logged.
			Extension.context.reportCount++;
			if (Extension.context.reportCount <= 8) {
				String stack = getStringFromFREObject(args[0]);
				String message = getStringFromFREObject(args[1]);
				Exception exception = new Exception(stack);
				// One fake frame carries the script stack as class and file name and the message
				// as method name: stack "S" with message "m" prints as "at S.m(S:0)".
				exception.setStackTrace(new StackTraceElement[] { new StackTraceElement(stack, message, stack, 0) });
				StringWriter errors = new StringWriter();
				exception.printStackTrace(new PrintWriter(errors));
				Log.i("mcm-crash", "report: " + exception.getMessage() + "\n" + errors.toString());
				Crashlytics.logException(exception);
			} else {
				Log.i("mcm-crash", "report: limit exceeded");
			}
		}
		return null;
	}

} // End class

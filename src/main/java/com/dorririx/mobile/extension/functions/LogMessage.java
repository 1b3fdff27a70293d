/*
 * Writes a message from the AIR side to the Android log, using a tag and level given as arguments.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogMessage implements FREFunction {

	@Override
	public FREObject call(final FREContext context, final FREObject[] args) {
		if (context == null) {
			return null;
		}
		// Missing or mistyped arguments are silently ignored, and null is always returned.
		try {
			final String message = args[0].getAsString();
			final String tag = args[1].getAsString();
			final int level = args[2].getAsInt();
			// Level 0 logs as info and level 1 as warning. Any other value, such as 5 or -1, logs
			// as error.
			switch (level) {
			case 0:
				Log.i(tag, message);
				break;
			case 1:
				Log.w(tag, message);
				break;
			default:
				Log.e(tag, message);
				break;
			}
		} catch (Exception e) {
		}
		return null;
	}
}

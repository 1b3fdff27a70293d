/*
 * Sets a Crashlytics custom key, with the setter chosen by the type string in the second argument:
 * "bool", "int", "number" or "string". Any other type string sets nothing, and the third argument
 * is read only after a type matches.
 */
package com.dorririx.crashlytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.crashlytics.android.Crashlytics;

public class SetFunction extends BaseFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		String key = getStringFromFREObject(args[0]);
		String type = getStringFromFREObject(args[1]);
		if ("bool".equals(type)) {
			Crashlytics.setBool(key, getBooleanFromFREObject(args[2]));
		}
		if ("int".equals(type)) {
			Crashlytics.setInt(key, getIntFromFREObject(args[2]));
		}
		if ("number".equals(type)) {
			Crashlytics.setDouble(key, getDoubleFromFREObject(args[2]));
		}
		if ("string".equals(type)) {
			Crashlytics.setString(key, getStringFromFREObject(args[2]));
		}
		return null;
	}

} // End class

/*
 * Converts between AIR FREObject values and plain Java data: incoming arguments become a
 * name/value map, and outgoing results are wrapped as JSON-shaped strings in new FREObjects.
 */
package com.dorririx.mobile.extension.utils;

import android.util.Log;

import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.HashMap;
import java.util.Map;

public class FREObjectUtil {
	// freObjectsToStringMap builds map from FREObject array. It is used to parse incoming function arguments.
	public static Map<String, String> freObjectsToStringMap(FREObject[] args) {
		Map<String, String> result = new HashMap<String, String>();
		for (FREObject arg : args) {
			String param = null;
			try {
				param = arg.getAsString();
			} catch (Exception ex) {
				Log.i("BelkaNativeService", ex.getMessage());
			}
			// param is in format <param_name>=<param_value>, for example: ua=S6Ultra-ATO-UA-CollectorValue
			if (param != null) {
				int pos = param.indexOf("=");
				if (pos >= 0) {
					// Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; a
					// repeated name keeps the later value.
					result.put(param.substring(0, pos), param.substring(pos + 1));
				} else {
					result.put(param, "");
				}
			}
		}
		return result;
	}

	public static FREObject getErrorObject(String error) {
		// For "timeout" this builds the string {"error":"timeout"} and wraps it through
		// getStringObject.
		return getStringObject("{\"error\":\"" + error + "\"}");
	}

	public static FREObject getResponseObject(String response) {
		return getStringObject("{\"response\":\"" + response + "\"}");
	}

	public static FREObject getStringObject(String str) {
		FREObject result = null;
		try {
			result = FREObject.newObject(str);
		} catch (FREWrongThreadException exception) {
			Log.i("BelkaNativeService", exception.toString());
		}
		// Null when newObject is called off the thread AIR requires, so callers receive null
		// instead of an exception.
		return result;
	}
}

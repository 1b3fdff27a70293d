/*
 * Native-extension function that logs an analytics event through the shared context. Two string
 * arguments arrive, an event name and a JSON object of parameters; parseParameters turns them into
 * a FirebaseEvent whose parameters sit in an Android Bundle, then call runs the event's own
 * validate step and finally hands it to the context. Each stage that fails stops the chain and
 * returns its message as a string, while full success returns null.
 */
package com.dorririx.mobile.firebase.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.FirebaseEvent;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEventFunction implements FREFunction {

	public static final String NAME = "log_event";

	/**
	 * Each failure is rethrown as BelkaFirebaseException with a short message, so call has one
	 * exception type to turn into a returned string.
	 */
	private FirebaseEvent parseParameters(FREObject[] args) throws BelkaFirebaseException {

		// Checked before any index is read, so an empty or one-element array never reaches args[0]
		// or args[1].
		if (args.length != 2) throw new BelkaFirebaseException(String.format("Argument count mismatch: expected 2, but got %d", args.length));

		String eventName = null;
		try {
			eventName = args[0].getAsString();
		} catch (FRETypeMismatchException e) {
			Log.e("BelkaFirebase", "LogEventFunction.parseParameters(): Argument #1 type mismatch.", e);
			throw new BelkaFirebaseException("Argument #1 type mismatch", e);
		} catch (Throwable t) {
			Log.wtf("BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", t);
			throw new BelkaFirebaseException("Unknown error", t);
		}

		String eventParams = null;
		try {
			eventParams = args[1].getAsString();
		} catch (FRETypeMismatchException e) {
			Log.e("BelkaFirebase", "LogEventFunction.parseParameters(): Argument #2 type mismatch.", e);
			throw new BelkaFirebaseException("Argument #2 type mismatch", e);
		} catch (Throwable t) {
			Log.wtf("BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", t);
			throw new BelkaFirebaseException("Unknown error", t);
		}
		Log.d("BelkaFirebase", "LogEventFunction.parseParameters(): event=" + eventName + ", data=" + eventParams);

		// The second argument must be the text of a JSON object; an array, a bare value or
		// malformed text fails here with "Invalid JSON".
		JSONObject eventParamsJSON = null;
		try {
			eventParamsJSON = new JSONObject(eventParams);
		} catch (JSONException e) {
			Log.e("BelkaFirebase", "LogEventFunction.parseParameters(): Invalid JSON.", e);
			throw new BelkaFirebaseException("Invalid JSON", e);
		}
		Bundle params = new Bundle();
		Iterator<String> it = eventParamsJSON.keys();
		while (it.hasNext()) {
			String key = it.next();
			// opt returns the parsed value without throwing, so the type checks below alone decide
			// what each key may hold.
			Object value = eventParamsJSON.opt(key);
			// Keys set to JSON null are skipped, so {"a":null,"b":1} yields a Bundle holding only
			// b.
			if (value != null && value != JSONObject.NULL) {
				if (value instanceof String) {
					params.putString(key, (String) value);
				} else if (value instanceof Boolean) {
					params.putBoolean(key, (Boolean) value);
				} else if (value instanceof Byte) {
					params.putByte(key, (Byte) value);
				} else if (value instanceof Integer) {
					params.putInt(key, (Integer) value);
				} else if (value instanceof Long) {
					params.putLong(key, (Long) value);
				} else if (value instanceof Float) {
					params.putFloat(key, (Float) value);
				} else if (value instanceof Double) {					
					params.putDouble(key, (Double) value);
				} else {
					// Only scalar types are accepted: for {"score":5,"tags":[1,2]}, score goes in
					// with putInt while the array lands here and aborts the whole event, naming
					// the key and its class.
					Log.e("BelkaFirebase", "LogEventFunction.parseParameters(): Event \"" + eventName + "\" has parameter \"" + key + "\" of illegal type " + value.getClass().getCanonicalName() + ".");
					throw new BelkaFirebaseException("Event \"" + eventName + "\" has parameter \"" + key + "\" of illegal type " + value.getClass().getCanonicalName());
				}
			}
		}

		return new FirebaseEvent(eventName, params);
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext)context;

		FirebaseEvent event = null;
		try {
			event = parseParameters(args);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		// Validation runs only after parsing succeeded, so event is non-null here; the rules it
		// checks belong to FirebaseEvent.
		try {
			event.validate();
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "LogEventFunction.call(): Failed to validate event, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		try {
			firebaseContext.logEvent(event);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		// Reached only when parsing, validation and logging all succeeded, with result still null,
		// which the caller reads as success.
		return result;
	}
}

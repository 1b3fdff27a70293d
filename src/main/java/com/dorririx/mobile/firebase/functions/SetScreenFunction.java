/*
 * Native-extension function that sets the current screen name on the shared context. It reads
 * exactly one string argument, passes it to setScreen, and returns null on success or the failing
 * step's message as a string.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

public class SetScreenFunction implements FREFunction {

	public static final String NAME = "set_screen";

	private String parseParameters(FREObject[] args) throws BelkaFirebaseException {

		// Any other argument count, including zero, fails before args[0] is read.
		if (args.length != 1)
			throw new BelkaFirebaseException(String.format("Argument count mismatch: expected 1, but got %d", args.length));

		String screenName = null;
		try {
			// A non-string argument fails with the type-mismatch message; any other error from the
			// runtime becomes "Unknown error".
			screenName = args[0].getAsString();
		} catch (FRETypeMismatchException e) {
			Log.e("BelkaFirebase", "LogEventFunction.parseParameters(): Argument #1 type mismatch.", e);
			throw new BelkaFirebaseException("Argument #1 type mismatch", e);
		} catch (Throwable t) {
			Log.wtf("BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", t);
			throw new BelkaFirebaseException("Unknown error", t);
		}

		return screenName;
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext)context;

		String screenName = null;
		try {
			screenName = parseParameters(args);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		try {
			// The name is not checked here; whatever setScreen rejects comes back through the same
			// string result.
			firebaseContext.setScreen(screenName);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		// null signals that both parsing and setScreen succeeded.
		return result;
	}
}

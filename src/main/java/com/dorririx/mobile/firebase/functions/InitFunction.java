/*
 * Native-extension function that initialises the shared Firebase context, returning null on
 * success or a string describing any error or exception that init raised.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;

public class InitFunction implements FREFunction {

	public static final String NAME = "init";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext)context;

		// The catch takes Throwable, so runtime exceptions and errors from init also come back to
		// the caller as text.
		try {
			firebaseContext.init();
		} catch (Throwable e) {
			try {
				// A throwable with no message would give a null string, so toString() supplies at
				// least the class name.
				result = FREObject.newObject(e.getMessage() != null ? e.getMessage() : e.toString());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase",
								"FREFunction called outside of the main thread.", wte);
			}
		}

		return result;
	}
}

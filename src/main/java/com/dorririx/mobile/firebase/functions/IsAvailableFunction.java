/*
 * Native-extension function that asks the shared context whether Firebase is available and returns
 * the answer as a Boolean object.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;

public class IsAvailableFunction implements FREFunction {
	
	public static final String NAME = "is_available";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext)context;

		// Both branches build the Boolean the same way; if creation fails off the main thread,
		// null is returned instead of true or false, so the caller receives neither answer.
		if (firebaseContext.available()) {
			try {
				result = FREObject.newObject(true);
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase",
						"IsAvailableFunction.call(): FREFunction called outside of the main thread.", wte);
			}
		} else {
			try {
				result = FREObject.newObject(false);
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase",
						"IsAvailableFunction.call(): FREFunction called outside of the main thread.", wte);
			}
		}

		return result;
	}
}

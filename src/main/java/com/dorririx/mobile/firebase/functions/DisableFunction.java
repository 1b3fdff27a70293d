/*
 * Native-extension function that asks the shared Firebase context to disable itself. It returns
 * null on success, or the exception's message as a string when the context throws.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

public class DisableFunction implements FREFunction {

	public static final String NAME = "disable";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext) context;

		try {
			firebaseContext.disable();
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase",
						"DisableFunction.call(): Firebase is not initialized.");
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				// If the message string cannot be built on this thread, the failure is only logged
				// and null comes back, the same value as success.
				Log.wtf("BelkaFirebase",
						"DisableFunction.call(): FREFunction called outside of the main thread.",
						wte);
			}
		}

		return result;
	}
}

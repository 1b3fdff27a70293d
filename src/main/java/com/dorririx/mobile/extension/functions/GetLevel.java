/*
 * Returns, as a string, the "level" entry of the stored app state for the user ID given in the
 * first argument.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.utils.StateManager;

public class GetLevel implements FREFunction {

	/** {@inheritDoc} */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Default kept when reading the argument or looking up the state throws, so the AIR side
		// receives "-1" instead of an error.
		String level = "-1";
		try {
			final String userID = args[0].getAsString();
			level = StateManager.getInstance().getAppState(context, userID).get("level");
		} catch (Exception e) {
			Log.e("BelkaNativeService", "[GetLevel] exception ", e);
		}
		FREObject response = null;
		try {
			response = FREObject.newObject(level);
		} catch (FREWrongThreadException e) {}
		return response;
	}

}

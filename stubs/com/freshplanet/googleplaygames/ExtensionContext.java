// Small replacement for the Google Play Games AIR extension (com.freshplanet.googleplaygames), which
// this project extends but does not hold; written from its callers here.
package com.freshplanet.googleplaygames;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {
	private GameHelper helper;

	/** A new map each call, which a subclass adds its own functions to. */
	@Override
	public Map<String, FREFunction> getFunctions() {
		return new HashMap<String, FREFunction>();
	}

	@Override
	public void dispose() {
	}

	public void dispatchEvent(String code, String level) {
		dispatchStatusEventAsync(code, level);
	}

	public GameHelper createHelperIfNeeded(Activity activity) {
		if (helper == null) {
			helper = new GameHelper(activity);
		}
		return helper;
	}
}

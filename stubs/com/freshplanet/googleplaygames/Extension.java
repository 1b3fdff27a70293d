// Small replacement for the Google Play Games AIR extension (com.freshplanet.googleplaygames), which
// this project extends but does not hold; written from its callers here.
package com.freshplanet.googleplaygames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extension implements FREExtension {
	/** The live context, shared with the functions and activities that send events through it. */
	public static ExtensionContext context;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		context = new ExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}
}

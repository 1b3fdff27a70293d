/*
 * Entry point of the Belka native extension, layered on the Google Play Games extension.
 * createContext hands out one shared context for any key and also stores it in the parent's
 * context field. Both extensions then work through that same object until dispose clears it.
 */
package com.dorririx.mobile.extension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;
import com.freshplanet.googleplaygames.Extension;

public class BelkaNativeServiceExtension extends Extension implements FREExtension
{
	public static final String TAG = "BelkaNativeService";

	static public FREContext freContext = null;
	
	@Override
	public FREContext createContext(String key)
	{
		// Later calls with any key get back the context already made, until dispose resets it.
		if (freContext == null)
		{
			// The same context is also stored as the Google Play Games extension context
			context = new BelkaNativeServiceContext();
			freContext = context;
		}
		return freContext;
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		Log.i(TAG, "extension disposed.");
		// Cleared after the parent's dispose so that the next createContext builds a new context.
		freContext = null;
	}
	
	@Override
	public void initialize()
	{
		super.initialize();
		Log.i(TAG, "extension initialized.");
	}

	@Deprecated
	public static FREObject getStringObject(String value)
	{
		return FREObjectUtil.getStringObject(value);
	}
	
} // End class

/*
 * Returns the secure-settings ANDROID_ID as a string FREObject.
 */
package com.dorririx.mobile.extension.functions;

import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetDeviceID implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject response = null;
		try {
			String deviceId = Settings.Secure.getString(context.getActivity().getContentResolver(), 
	                Settings.Secure.ANDROID_ID); 
			response = FREObject.newObject(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null when reading the ID or wrapping it throws; the exception is only printed.
		return response;
	}

}

/*
 * Reads the limit-ad-tracking flag and the advertising ID from secure settings and returns both to
 * the AIR side as one string.
 */
package com.dorririx.mobile.extension.functions;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetAmazonAdvId implements FREFunction {
	
	private final static String TAG = "BelkaNativeService_GetAmazonAdvId";
	
	/** {@inheritDoc} */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			FREObject response = null;
			ContentResolver contResolver = context.getActivity().getApplicationContext().getContentResolver();
			// getInt without a default throws SettingNotFoundException when the key is absent,
			// which leads to the null return.
			boolean limitAdTracking = Settings.Secure.getInt(contResolver, "limit_ad_tracking") != 0;
			String advertisingID = Settings.Secure.getString(contResolver, "advertising_id");
			try {
				// For example, the result could be {limitAdTracking:false, advertisingID:'abc'}.
				// The keys are unquoted and the ID is wrapped in single quotes.
				response = FREObject.newObject("{limitAdTracking:"+ limitAdTracking+", advertisingID:"+"'"+advertisingID+"'"+"}");
			} catch (FREWrongThreadException e) {
				Log.e(TAG, "FREWrongThreadException can NOT return advertisingID");
			}
			return response;
		} catch (Settings.SettingNotFoundException e) {
			Log.e(TAG, "advertising_id Not Supported");
		}
		return null;
	}
}

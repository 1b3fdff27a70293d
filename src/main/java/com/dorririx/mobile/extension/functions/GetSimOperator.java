/*
 * Returns the SIM operator code from TelephonyManager, the MCC+MNC digits such as 310260, wrapped
 * by FREObjectUtil.getResponseObject. No arguments are read.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

public class GetSimOperator implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Context appContext = context.getActivity().getApplicationContext();
		TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		
		return FREObjectUtil.getResponseObject(simOperator);
	}

}

/*
 * Checks the permission named by the first argument with ContextCompat.checkSelfPermission and
 * returns the integer result, 0 for granted or -1 for denied.
 */
package com.dorririx.mobile.extension.functions;

import android.support.v4.content.ContextCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class CheckForPermissions implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String permission = null;
		try{
			permission = args[0].getAsString();
		}catch(Exception e){
			e.printStackTrace();
			// A missing or unreadable argument returns null instead of a number.
			return null;
		}

		int result = ContextCompat.checkSelfPermission(context.getActivity().getApplicationContext(), permission);
		FREObject resultObj = null;
		try {
			resultObj = FREObject.newObject(result);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// Null when the FREObject could not be created on this thread.
		return resultObj;
	}
}

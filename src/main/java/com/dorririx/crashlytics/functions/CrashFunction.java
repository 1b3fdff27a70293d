/*
 * Script-callable function that opens the crash test screen and returns whether the package
 * manager can resolve that screen's intent.
 */
package com.dorririx.crashlytics.functions;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.dorririx.crashlytics.activities.CrashActivity;

public class CrashFunction extends BaseFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		Intent intent = new Intent(context.getActivity().getApplicationContext(), CrashActivity.class);
		// resolveActivity gives null when no matching activity is declared, which becomes the
		// false result; startActivity runs either way.
		boolean activityExists = context.getActivity().getPackageManager().resolveActivity(intent, 0) != null;
		context.getActivity().startActivity(intent);
		
		FREObject result = null;
		try{
			result = FREObject.newObject(activityExists);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return result;
	}

} // End class

/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on the AIR activity's window, based on the boolean first
 * argument. It always returns null.
 */
package com.dorririx.mobile.extension.functions;

import android.view.Window;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class KeepScreenOn implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		boolean value = false;
		try {
			// The assert runs only when assertions are enabled. A missing or non-boolean argument
			// returns without changing the window.
			assert(args.length == 1);
			value = args[0].getAsBool();
		} catch (Exception e) {
			return null;
		}
		
		Window window = context.getActivity().getWindow();
		if (value) {
			window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		return null;
	}

}

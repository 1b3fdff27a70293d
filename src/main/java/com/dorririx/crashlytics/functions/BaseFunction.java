package com.dorririx.crashlytics.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Readers turn an argument into its Java value, or null (the type's zero) when AIR can't convert it.
 */
public class BaseFunction implements FREFunction {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}
	
	protected String getStringFromFREObject(FREObject object) {
		try {
			return object.getAsString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	protected boolean getBooleanFromFREObject(FREObject object) {
		try {
			return object.getAsBool();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected int getIntFromFREObject(FREObject object) {
		try {
			return object.getAsInt();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
	
	protected double getDoubleFromFREObject(FREObject object) {
		try {
			return object.getAsDouble();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

} // End class

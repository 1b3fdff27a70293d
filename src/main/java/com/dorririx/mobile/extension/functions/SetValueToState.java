/*
 * Stores the second argument as a value under the first argument's key through the StateManager
 * singleton, passing the extension context along; any failure, such as a missing argument, is only
 * logged.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.StateManager;

public class SetValueToState implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] argv)
    {
        try {
            String key = argv[0].getAsString();
            String value = argv[1].getAsString();

            StateManager.getInstance().setValue(context, key, value);
        } catch(Exception e){
            Log.e("BelkaNativeService","[SetValueToState] exception ", e);
        }
        return null;
    }
}

/*
 * Entry point AIR loads for the extension: createContext ignores the context id and returns a new
 * BelkaFirebaseContext, while initialize and dispose do nothing.
 */
package com.dorririx.mobile.firebase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BelkaFirebaseExtension implements FREExtension {
    //MARK: - Constants
    public static final String TAG = "BelkaFirebase";

    @Override
    public FREContext createContext(String extId)
    {
        return new BelkaFirebaseContext();
    }
    @Override
    public void dispose() {}

    @Override
    public void initialize() {}
}

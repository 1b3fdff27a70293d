/*
 * Tells the Android backup service that the app's data has changed so a backup can be scheduled;
 * any exception is logged and the call returns null.
 */
package com.dorririx.mobile.extension.functions;

import android.app.backup.BackupManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RequestBackup implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        try {
            BackupManager backup = new BackupManager(context.getActivity());
            backup.dataChanged();
        } catch(Exception e){
            Log.e("BelkaNativeService","[RequestBackup] exception ", e);
        }
        return null;
    }
}

/*
 * Checks whether the app holds the permission named by the first argument and, if it does not,
 * opens RequestPermissionsActivity with that name in the "permission" extra to ask for it; when
 * the permission is already granted nothing happens.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.RequestPermissionsActivity;

public class RequestPermissions implements FREFunction
{
    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        String permission = "";

        try {
            permission = freObjects[0].getAsString();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(freContext.getActivity(), permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Intent requestPermissions = new Intent(freContext.getActivity()
                    .getApplicationContext(), RequestPermissionsActivity.class);
            requestPermissions.putExtra("permission", permission);
            // The intent is started from the current activity, so the request screen opens in the
            // current task.
            freContext.getActivity().startActivity(requestPermissions);
        }

        return null;
    }
}

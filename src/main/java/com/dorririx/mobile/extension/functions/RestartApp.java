/*
 * Restarts the app by relaunching its launcher activity and ending the current process. The launch
 * intent comes from the package manager; if the context, package manager or intent is missing, it
 * only logs. On SDK 28 and below it schedules the launch with AlarmManager and exits, while on
 * newer versions it starts the activity directly and then exits.
 */
package com.dorririx.mobile.extension.functions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RestartApp implements FREFunction
{
    private static final String TAG = "BelkaNativeService_RestartApp";

    private Context getContext(FREContext context) {
        return context.getActivity().getApplicationContext();
    }

    /**
     * Exits right after arming the alarm, so the alarm, not this process, brings the app back
     * about 100 ms later.
     */
    private void restartDefault(Context context, Intent startActivityIntent) {
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code for the PendingIntent; with FLAG_CANCEL_CURRENT, an earlier pending intent
        // with the same code and intent is cancelled and replaced.
        int mPendingIntentId = 223344;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, startActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device, so the launch waits until the
        // device is awake.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }

    private void restartForAndroid10(Context context, Intent startActivityIntent) {
        // Starts the launch activity in a fresh task, then exits the current process.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivityIntent);
        Runtime.getRuntime().exit(0);
    }

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects)
    {
        try {
            Context context = getContext(freContext);
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    Intent startActivityIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    if(startActivityIntent != null)
                    {
                        Log.e(TAG, "System sdk version: " + Integer.toString(Build.VERSION.SDK_INT));
                        // VERSION_CODES.P is API 28, so Android 10 (API 29) and later take the
                        // direct-start branch.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            Log.e(TAG, "Default restart");
                            restartDefault(context, startActivityIntent);
                        } else {
                            Log.e(TAG, "New restart");
                            restartForAndroid10(context, startActivityIntent);
                        }
                    }
                    else
                    {
                        Log.e(TAG, "Was not able to restart application, mStartActivity null");
                    }
                } else {
                    Log.e(TAG, "Was not able to restart application, PM is null");
                }
            } else {
                Log.e(TAG, "Was not able to restart application, Context is null");
            }
        }
        catch (Exception e) {
            Log.i(TAG, e.getMessage(), e);
        }

        return null;
    }
}

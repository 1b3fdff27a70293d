/*
 * Lazily created singleton that owns one GoogleApiClient with the App Invite API. preConfigure
 * must store the activity before the first getApiClient call, which builds the client and starts
 * connecting it. dispose disconnects it.
 */
package com.dorririx.mobile.extension.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleApiHelper
{
	public static final String TAG = "GoogleApiHelper";

    private static GoogleApiHelper instance = null;
    private Activity mainActivity;
    private GoogleApiClient apiClient;

    public static GoogleApiHelper getInstance()
    {
        if (instance == null)
        {
            instance = new GoogleApiHelper();
        }
        return instance;
    }

    public void preConfigure(Activity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    private void initGoogleApi()
    {
        // Built once; after dispose the same, now disconnected, client is returned, since the
        // field is only ever assigned here.
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.mainActivity);
            builder.addApi(AppInvite.API);
            apiClient = builder.build();
            // connect() starts an asynchronous connection, so the client may not be connected yet
            // when getApiClient returns it.
            apiClient.connect();
            Log.i(TAG, "AppInvites connected");
        }
    }

    public void dispose()
    {
        if (apiClient != null && apiClient.isConnected())
            apiClient.disconnect();
    }

    public GoogleApiClient getApiClient()
    {
        initGoogleApi();
        return apiClient;
    }
}

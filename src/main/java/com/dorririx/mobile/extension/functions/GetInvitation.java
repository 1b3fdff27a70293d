/*
 * Asks Google Play services for an invitation that opened the app, using the shared API client
 * from GoogleApiHelper. call always returns null at once. The answer arrives later as an
 * INVITATION_RECEIVED status event, sent from the result callback. That event carries either a
 * success payload with the invitation ID and deep link, or a fail status.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.GoogleApiHelper;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInvitation implements FREFunction {
    private final static String TAG = "BelkaNativeService_GetInvitation";

    private static final String EVENT_INVITATION_RECEIVED = "INVITATION_RECEIVED";

	/** {@inheritDoc} */
	@Override
	public FREObject call(final FREContext contextHolder, FREObject[] args) {
        try {
            Log.i(TAG, "Get invitation called");
            // The false flag stops the library from launching the deep link by itself, so the link
            // is only passed back inside the event.
            AppInvite.AppInviteApi.getInvitation(GoogleApiHelper.getInstance().getApiClient(), contextHolder.getActivity(), false)
                    .setResultCallback(
                            new ResultCallback<AppInviteInvitationResult>() {
                                @Override
                                public void onResult(AppInviteInvitationResult result) {
                                    if (result.getStatus().isSuccess()) {
                                        Intent intent = result.getInvitationIntent();
                                        String deepLink = AppInviteReferral.getDeepLink(intent);
                                        String invitationId = AppInviteReferral.getInvitationId(intent);

                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("status", "success");
                                            json.put("invitationId", invitationId);
                                            json.put("deepLink", deepLink);
                                        } catch (JSONException e) {
                                            Log.e(TAG, "Json creation failed: ", e);
                                        }

                                        // Dispatched even after a JSONException, carrying
                                        // whichever fields were already set.
                                        contextHolder.dispatchStatusEventAsync(EVENT_INVITATION_RECEIVED, json.toString());
                                    } else {
                                        // A failed lookup and the absence of any invitation both
                                        // produce the same fail payload.
                                        String failString = "{\"status\":\"fail\"}";
                                        contextHolder.dispatchStatusEventAsync(EVENT_INVITATION_RECEIVED, failString);
                                    }
                                }
                            });
        } catch (Exception e) {
            // Failures while starting the request, such as from the helper, are only logged, and
            // no event follows.
            Log.e(TAG, "GetInvitation failed: ", e);
        }

		return null;
	}
}

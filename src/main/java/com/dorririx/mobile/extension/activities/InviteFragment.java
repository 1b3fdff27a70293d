/*
 * Activity that runs one Google Play services App Invite flow and reports the outcome to the AIR
 * side. Before this activity is started, the caller stores the invite options and the FREContext
 * in the static fields. onCreate builds an invite intent from those options and starts it for a
 * result. onActivityResult sends an INVITE_FINISHED status event and then closes the activity. A
 * successful result carries the sent invitation IDs, and any other result carries a fail status.
 */
package com.dorririx.mobile.extension.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.adobe.fre.FREContext;
import com.google.android.gms.appinvite.AppInviteInvitation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFragment extends FragmentActivity {
	private static final String TAG = "BelkaNativeService_InviteFragment";
	/**
	 * Receives every INVITE_FINISHED event. Because the field is static, all instances share it,
	 * and it must be set before the activity starts.
	 */
	public static FREContext context;
	/**
	 * Read only in onCreate. If it is null, no invite screen is launched and no event is sent.
	 */
	public static InviteOptions launchOpts;

    /**
     * Links the launched invite intent to its result. Results with any other request code are
     * ignored, apart from closing the activity.
     */
    private static final int REQUEST_INVITE = 123;



    @Override
    public View onCreateView(View parent, String name, final Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_INVITE) {
                if (resultCode == RESULT_OK) {
                    // Get the invitation IDs of all sent messages
                    String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);

                    // For example, two sent invites give status "success" with ids ["a","b"]. If a
                    // JSONException is thrown here, no event is dispatched at all.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("status", "success");
                        JSONArray arr = new JSONArray();
                        for (String id: ids) {
                            arr.put(id);
                        }
                        json.put("ids", arr);

                        context.dispatchStatusEventAsync("INVITE_FINISHED", json.toString());
                        Log.i(TAG, "invites sent");
                    } catch (JSONException e) {
                        Log.e(TAG, "Json creation failed", e);
                    }
                } else {
                    // Sending failed or it was canceled
                    String failString = "{\"status\":\"fail\"}";
                    context.dispatchStatusEventAsync("INVITE_FINISHED", failString);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "InviteFragment: on result - " + e.getMessage());
        } finally {
            // Runs after every result, whether it succeeded, failed or threw, so the activity
            // closes once the invite flow returns.
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            Log.i(TAG, "fragment created");
            Log.i(TAG, "invitation link: " + (launchOpts != null ? launchOpts.invitation_deep_link : "launch ops is NULL"));

            if (launchOpts != null) {
                AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(launchOpts.invitation_title)
                        .setMessage(launchOpts.invitation_message)
                        .setCallToActionText(launchOpts.invitation_cta);
                // The deep link and custom image are optional. A null or empty string leaves them
                // unset on the builder.
                if (launchOpts.invitation_deep_link != null && launchOpts.invitation_deep_link.length() > 0) {
                    builder.setDeepLink(Uri.parse(launchOpts.invitation_deep_link));
                }
                if (launchOpts.invitation_custom_image != null && launchOpts.invitation_custom_image.length() > 0) {
                    builder.setCustomImage(Uri.parse(launchOpts.invitation_custom_image));
                }
                Intent intent = builder.build();

                startActivityForResult(intent, REQUEST_INVITE);
            }
        } catch (Exception e) {
            // Any failure while building or starting the invite becomes a fail event when a
            // context exists, and the activity then closes.
            Log.i(TAG, "InviteFragment: on create - " + e.getMessage());

            if (context != null) {
                String failString = "{\"status\":\"fail\"}";
                context.dispatchStatusEventAsync("INVITE_FINISHED", failString);
            } else {
                Log.i(TAG, "InviteFragment: on create - context is NULL");
            }
            finish();
        }
    }
}

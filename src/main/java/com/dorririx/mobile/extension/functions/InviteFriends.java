/*
 * Starts the invite flow. It copies five string arguments into an InviteOptions and stores that
 * object and the FREContext in InviteFragment's static fields. It then launches InviteFragment,
 * which reads those fields in onCreate and later dispatches INVITE_FINISHED. call always returns
 * null, so results arrive only through that event.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.activities.InviteFragment;
import com.dorririx.mobile.extension.activities.InviteOptions;

public class InviteFriends implements FREFunction {
    private static final String TAG = "BelkaNativeService_InviteFriends";

	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
        try {
            InviteOptions ops = new InviteOptions();
            try {
                // Arguments are read in the order title, message, deep link, image, call to
                // action. If one throws, that field and all later fields stay null, and the
                // activity is still launched.
                ops.invitation_title         = args[0].getAsString(); //invitation_title
                ops.invitation_message       = args[1].getAsString(); //invitation_message
                ops.invitation_deep_link     = args[2].getAsString(); //invitation_deep_link
                ops.invitation_custom_image  = args[3].getAsString(); //invitation_custom_image
                ops.invitation_cta           = args[4].getAsString(); //invitation_cta
            } catch (FRETypeMismatchException e) {
                Log.e(TAG, "FreParametersError", e);
            } catch (FREInvalidObjectException e) {
                Log.e(TAG, "FreParametersError", e);
            } catch (FREWrongThreadException e) {
                Log.e(TAG, "FreParametersError", e);
            }
            // Must be set before startActivity, because InviteFragment reads these static fields
            // when it is created.
            InviteFragment.launchOpts = ops;
            InviteFragment.context = context;
            context.getActivity().startActivity( new Intent(context.getActivity(), InviteFragment.class));
            Log.i(TAG, "FragmentActivity for invites should be launched");
        } catch (Exception e) {
            // Fewer than five arguments throw past the inner catches and end up here. In that case
            // no activity starts and no event is sent.
            Log.e(TAG, "InviteFriends function failed: ", e);
        }
		return null;
	}
}

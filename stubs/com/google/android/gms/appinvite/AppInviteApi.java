// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class AppInviteApi {

	/** Succeeds with the activity's intent when that intent carries an invitation. */
	public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean launchDeepLink) {
		final Intent intent = activity.getIntent();
		final Status status = intent != null && AppInviteReferral.getInvitationId(intent) != null
				? new Status(0, null) : new Status(13, "no invitation");
		return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public Intent getInvitationIntent() {
				return status.isSuccess() ? intent : null;
			}
		});
	}
}

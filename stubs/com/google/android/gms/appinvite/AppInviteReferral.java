// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
// An invitation reaches the app as two extras of the intent that opens it.
package com.google.android.gms.appinvite;

import android.content.Intent;

public class AppInviteReferral {
	public static final String EXTRA_INVITATION_ID = "com.google.android.gms.appinvite.invitationId";
	public static final String EXTRA_DEEP_LINK = "com.google.android.gms.appinvite.deepLink";

	public static String getInvitationId(Intent intent) {
		return intent.getStringExtra(EXTRA_INVITATION_ID);
	}

	public static String getDeepLink(Intent intent) {
		return intent.getStringExtra(EXTRA_DEEP_LINK);
	}
}

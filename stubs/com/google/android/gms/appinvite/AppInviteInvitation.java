// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
// The invite intent asks Play services' invite screen (absent here) to send the invitations; that
// screen answers with the ids of the invitations sent.
package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {
	public static final String ACTION_INVITE = "com.google.android.gms.appinvite.ACTION_APPINVITE";
	public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.invitationIds";

	public static String[] getInvitationIds(int resultCode, Intent data) {
		return data == null ? new String[0] : data.getStringArrayExtra(EXTRA_INVITATION_IDS);
	}

	public static class IntentBuilder {
		private final Intent intent = new Intent(ACTION_INVITE);

		public IntentBuilder(CharSequence title) {
			intent.putExtra("title", title);
		}

		public IntentBuilder setMessage(CharSequence message) {
			intent.putExtra("message", message);
			return this;
		}

		public IntentBuilder setCallToActionText(CharSequence callToActionText) {
			intent.putExtra("callToActionText", callToActionText);
			return this;
		}

		public IntentBuilder setDeepLink(Uri deepLink) {
			intent.putExtra("deepLink", deepLink);
			return this;
		}

		public IntentBuilder setCustomImage(Uri customImage) {
			intent.putExtra("customImage", customImage);
			return this;
		}

		public Intent build() {
			return intent;
		}
	}
}

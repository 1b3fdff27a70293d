// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
	Intent getInvitationIntent();
}

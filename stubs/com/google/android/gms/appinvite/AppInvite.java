// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
	public static final Api API = new Api("AppInvite.API");

	public static final AppInviteApi AppInviteApi = new AppInviteApi();
}

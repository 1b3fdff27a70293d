// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class Drive {
	public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
}

// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.common.api;

public final class Scope {
	public final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}
}

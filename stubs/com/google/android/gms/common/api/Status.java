// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.common.api;

/** Status code 0 is success; any other code is a failure described by the message. */
public final class Status {
	private final int statusCode;
	private final String statusMessage;

	public Status(int statusCode, String statusMessage) {
		this.statusCode = statusCode;
		this.statusMessage = statusMessage;
	}

	public boolean isSuccess() {
		return statusCode == 0;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
}

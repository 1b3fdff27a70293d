// Plain stand-in for Google Play services (sign-in and game services, not served here): only the
// members this project calls.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Delivers its result to the callback later on the main looper, as the real service does. */
public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(final ResultCallback<? super R> callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}

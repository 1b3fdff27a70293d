// Stand-in for the Adobe AIR runtime's FREContext (the host program is not part of this project).
// The host that loads an extension hands in its Activity and receives each status event.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** What the host program gives every context: its activity and a sink for status events. */
	public interface Host {
		Activity getActivity();

		void onStatusEvent(FREContext context, String code, String level);
	}

	public static Host host;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return host == null ? null : host.getActivity();
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (host != null) {
			host.onStatusEvent(this, code, level);
		}
	}
}

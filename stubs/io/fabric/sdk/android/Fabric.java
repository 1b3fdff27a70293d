// Plain stand-in for the Fabric SDK that starts Crashlytics. The real SDK counts as initialized
// once its start-up provider has run, which it always has in a running app; so does this one.
package io.fabric.sdk.android;

public class Fabric {
	public static boolean isInitialized() {
		return true;
	}
}

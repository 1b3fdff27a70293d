/*
 * Plays the AIR runtime's part in tests. Constructing it installs it as the static host,
 * initializes the extension and takes one context and that context's function map. call then turns
 * plain Java values into FREObjects and invokes a function by name. Status events are kept as
 * strings for tests to check.
 */
package com.adobe.fre;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Loads an extension as AIR does and calls its functions with AIR's values; records events. */
public class Air implements FREContext.Host {
	public final Activity activity;
	public final FREExtension extension;
	public final FREContext context;
	public final Map<String, FREFunction> functions;
	public final List<String> events = new ArrayList<>();

	public Air(FREExtension extension) {
		this(extension, Robolectric.setupActivity(Activity.class));
	}

	public Air(FREExtension extension, Activity activity) {
		this.activity = activity;
		this.extension = extension;
		// The host is static, so the newest Air receives every later status event and getActivity
		// call; it is set before initialize so the extension sees it from the start.
		FREContext.host = this;
		extension.initialize();
		context = extension.createContext("");
		functions = context.getFunctions();
	}

	/** Disposes the context and the extension, as AIR does when it unloads them. */
	public void unload() {
		context.dispose();
		extension.dispose();
	}

	public FREObject call(String name, Object... args) throws Exception {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			// Only String, Integer, Double and Boolean are converted; anything else, a Long or a
			// null included, is passed as a null argument.
			objects[i] = arg instanceof String ? FREObject.newObject((String) arg)
					: arg instanceof Integer ? FREObject.newObject((Integer) arg)
					: arg instanceof Double ? FREObject.newObject((Double) arg)
					: arg instanceof Boolean ? FREObject.newObject((Boolean) arg) : null;
		}
		return functions.get(name).call(context, objects);
	}

	public String callForString(String name, Object... args) throws Exception {
		FREObject result = call(name, args);
		return result == null ? null : result.getAsString();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public void onStatusEvent(FREContext context, String code, String level) {
		// Stored as the code, a space, then the level, so an empty level leaves a trailing space.
		events.add(code + " " + level);
	}
}

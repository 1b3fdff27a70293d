/*
 * Runs one FREExtension under Robolectric the way the AIR runtime would, driven by a text file of
 * calls. A host object hands out one set-up activity and prints status events. The extension named
 * by the extension property is loaded and gives one context, then each line of the calls file is
 * turned into FREObject arguments and the named function is called. The result is printed and the
 * main looper runs before the next line, and the context and extension are disposed after the last
 * line.
 */
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host: plays the AIR runtime's part for one extension under Robolectric.
 * mvn -q test -Dtest=AirHost -Dextension=<FREExtension class> -Dcalls=<file>
 * Each line of the calls file is a function name and a JSON array of its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {

	@Test
	public void run() throws Exception {
		// Android's media here plays any source it is given, for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		final Activity activity = Robolectric.setupActivity(Activity.class);
		// The host is set before the extension is loaded, so code run by initialize or
		// createContext can already reach the activity.
		FREContext.host = new FREContext.Host() {
			@Override
			public Activity getActivity() {
				return activity;
			}

			@Override
			public void onStatusEvent(FREContext context, String code, String level) {
				System.out.println("status event: " + code + " " + level);
			}
		};
		FREExtension extension = (FREExtension) Class.forName(System.getProperty("extension")).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		Map<String, FREFunction> functions = context.getFunctions();
		System.out.println("functions: " + new TreeSet<>(functions.keySet()));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Splits into at most two parts: the function name, then everything after the first
			// run of whitespace as the argument array, so spaces inside the JSON survive; a blank
			// line trims to a single empty part and is skipped.
			String[] parts = line.trim().split("\\s+", 2);
			if (parts[0].isEmpty()) {
				continue;
			}
			JSONArray json = new JSONArray(parts.length > 1 ? parts[1] : "[]");
			FREObject[] args = new FREObject[json.length()];
			for (int i = 0; i < args.length; i++) {
				args[i] = toFREObject(json.get(i));
			}
			// A name the context does not list gives a null lookup, and the call throws and ends
			// the run.
			FREObject result = functions.get(parts[0]).call(context, args);
			System.out.println(line.trim() + " -> " + result);
			// Runs after every line so that activities a call starts are created before the next
			// call.
			runAndroid();
		}
		context.dispose();
		extension.dispose();
	}

	/**
	 * JSON ints and longs become int arguments (intValue keeps only a long's low 32 bits), other
	 * numbers become doubles, and nulls, objects and arrays come through as a null argument.
	 */
	private static FREObject toFREObject(Object value) throws Exception {
		if (value instanceof String) {
			return FREObject.newObject((String) value);
		} else if (value instanceof Integer || value instanceof Long) {
			return FREObject.newObject(((Number) value).intValue());
		} else if (value instanceof Number) {
			return FREObject.newObject(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			return FREObject.newObject((Boolean) value);
		}
		return null;
	}

	/** Lets the main looper run, and creates each activity that was started, as Android would. */
	private static void runAndroid() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent intent;
		// Loops until nothing is left, because setting up one activity can start another; an
		// intent no activity resolves is only reported, and a crash in setup is printed so later
		// intents still run.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			if (info == null) {
				System.out.println("no activity for " + intent);
				continue;
			}
			System.out.println("starting " + info.activityInfo.name);
			try {
				Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
			} catch (Throwable t) {
				System.out.println(info.activityInfo.name + " crashed: " + t);
			}
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
	}
}

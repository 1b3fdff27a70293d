/*
 * Native-extension function that updates user properties through the shared context. Its single
 * argument is a JSON object whose values must be strings or null; parseParameters copies them into
 * a Bundle wrapped in FirebaseUserTags, and call then runs that object's validate step and passes
 * it to setUserTags. The first failing stage returns its message as a string, and success returns
 * null.
 */
package com.dorririx.mobile.firebase.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.FirebaseUserTags;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserTagsFunction implements FREFunction {

	public static final String NAME = "set_user_tags";

	private FirebaseUserTags parseParameters(FREObject[] args) throws BelkaFirebaseException {

		// Exactly one argument is accepted; a count mismatch is reported before args[0] is read.
		if (args.length != 1)
			throw new BelkaFirebaseException(String.format("Argument count mismatch: expected 1, but got %d", args.length));

		String tags = null;
		try {
			tags = args[0].getAsString();
		} catch (FRETypeMismatchException e) {
			Log.e("BelkaFirebase", "SetUserTagsFunction.parseParameters(): Argument #1 type mismatch.", e);
			throw new BelkaFirebaseException("Argument #1 type mismatch", e);
		} catch (Throwable t) {
			Log.wtf("BelkaFirebase", "SetUserTagsFunction.parseParameters(): Unexpected FRE error.", t);
			throw new BelkaFirebaseException("Unknown error", t);
		}
		Log.d("BelkaFirebase", "SetUserTagsFunction.parseParameters(): tags=" + tags);

		JSONObject tagsJSON = null;
		try {
			// Text that is not a JSON object, such as "[]" or "x", ends here with "Invalid JSON".
			tagsJSON = new JSONObject(tags);
		} catch (JSONException e) {
			Log.e("BelkaFirebase", "SetUserTagsFunction.parseParameters(): Invalid JSON.", e);
			throw new BelkaFirebaseException("Invalid JSON", e);
		}
		Bundle userProperties = new Bundle();
		Iterator<String> it = tagsJSON.keys();
		while (it.hasNext()) {
			String key = it.next();
			Object value = tagsJSON.opt(key);
			// Unlike log_event, JSON null is kept: {"plan":null} stores key plan with a null
			// string instead of dropping it.
			if (value != null && value != JSONObject.NULL) {
				if (value instanceof String) {
					userProperties.putString(key, (String) value);
				} else {
					// Any non-string value is rejected: {"age":30} parses 30 as an Integer and
					// aborts the whole set, even if other keys were already copied.
					Log.e("BelkaFirebase", "SetUserTagsFunction.parseParameters(): User tag \"" + key + "\" of illegal type" + value.getClass().getCanonicalName() + ".");
					throw new BelkaFirebaseException("User tag \"" + key + "\" of illegal type " + value.getClass().getCanonicalName());
				}
			} else {
				userProperties.putString(key, null);
			}
		}

		return new FirebaseUserTags(userProperties);
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;

		BelkaFirebaseContext firebaseContext = (BelkaFirebaseContext)context;

		FirebaseUserTags tags = null;
		try {
			tags = parseParameters(args);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "SetUserTagsFunction.call(): Failed to parse input parameters, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "SetUserTagsFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		try {
			// Validation only runs on a successfully parsed object, so tags is non-null; the rules
			// it applies belong to FirebaseUserTags.
			tags.validate();
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "SetUserTagsFunction.call(): Failed to validate user tags, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "SetUserTagsFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		try {
			// Only a fully parsed and validated set of tags reaches the context.
			firebaseContext.setUserTags(tags);
		} catch (BelkaFirebaseException e) {
			try {
				Log.e("BelkaFirebase", "SetUserTagsFunction.call(): Failed to update user tags, cause: " + e.getMessage());
				result = FREObject.newObject(e.getMessage());
			} catch (FREWrongThreadException wte) {
				Log.wtf("BelkaFirebase", "SetUserTagsFunction.call(): FREFunction called outside of the main thread.", wte);
			}

			return result;
		}

		// null tells the caller that all three stages succeeded.
		return result;
	}
}

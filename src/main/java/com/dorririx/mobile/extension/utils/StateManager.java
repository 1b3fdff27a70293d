/*
 * Stores this app's key/value State as JSON in a private file and reads another app's State
 * through that app's StateContentProvider. setValue does a read-modify-write of the local file,
 * and getAppState opens the other app's provider URI. Both go through readState, which parses the
 * stream and swallows read and parse errors. The instance is a lazily created singleton with no
 * fields of its own.
 */
package com.dorririx.mobile.extension.utils;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.model.State;
import com.dorririx.mobile.extension.providers.StateContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class StateManager
{
    private static StateManager instance = null;
    /**
     * The file other apps read through the provider.
     */
    private static final String fileName = StateContentProvider.FILE_NAME;

    private Context getContext(FREContext ctx) {
        return ctx.getActivity().getApplicationContext();
    }

    public static StateManager getInstance() {
        if (instance == null)
            instance = new StateManager();
        return instance;
    }

    /**
     * Reads the whole stream in 1024-byte chunks, decodes it as UTF-8 and parses it. It returns
     * null for an empty stream or on any I/O or JSON error, and closes the input stream before
     * returning.
     */
    private State readState(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        State state = null;

        try {
            byte buf[] = new byte[1024];
            int len;

            while ((len = inputStream.read(buf)) != -1)
                outputStream.write(buf, 0, len);

            String stateJSON = outputStream.toString("UTF-8");
            Log.i("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] state read: " + stateJSON);
            if (stateJSON != null && stateJSON.length() > 0)
                state = State.fromJSON(stateJSON);
        }
        catch (IOException e) {
            Log.e("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] read state exception ", e);
        } catch (JSONException e) {
            Log.e("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] read state exception ", e);
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                Log.e("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] read state exception ", e);
            }
        }

        return state;
    }

    public State getAppState(FREContext ctx, String appPackageId) throws FileNotFoundException {
        Context context = getContext(ctx);

        // A FileNotFoundException from the resolver, for example when no provider or file exists
        // for that package, reaches the caller; read or parse failures yield null.
        return readState(context.getContentResolver().openInputStream(StateContentProvider.contentUriOf(appPackageId)));
    }

    public void setValue(FREContext ctx, String key, String value) {
        Context context = getContext(ctx);

        State state = null;
        try {
            // A missing file is the first-write case. An unreadable or malformed file makes
            // readState return null, so its old entries are dropped and a fresh State replaces it.
            state = readState(context.openFileInput(fileName));
        }
        catch (FileNotFoundException e) {
            Log.i("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] no state. will be created.");
        }

        if (state == null)
            state = new State();
        state.put(key, value);

        FileOutputStream outputStream = null;
        try {
            Log.i("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] writing file.");
            // MODE_PRIVATE replaces the whole file with the full serialized map. For example,
            // setValue(ctx, "lvl", "3") on an empty state leaves the file holding {"lvl":"3"}.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(state.toString().getBytes());
        }
        catch (IOException e) {
            Log.e("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] write state exception ", e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Log.e("BelkaNativeService", "[" + StateManager.class.getSimpleName() + "] write state exception ", e);
            }
        }
    }
}

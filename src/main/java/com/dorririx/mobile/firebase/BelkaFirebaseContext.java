/*
 * AIR extension context that exposes Firebase Analytics calls to ActionScript under string names
 * such as "log_event". init obtains the FirebaseAnalytics instance for the activity. Every
 * analytics method other than init and available throws BelkaFirebaseException until init has run,
 * and again after dispose clears the instance. available checks only whether the Play Services
 * package is installed and enabled.
 */
package com.dorririx.mobile.firebase;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;
import com.dorririx.mobile.firebase.functions.DisableFunction;
import com.dorririx.mobile.firebase.functions.EnableFunction;
import com.dorririx.mobile.firebase.functions.InitFunction;
import com.dorririx.mobile.firebase.functions.IsAvailableFunction;
import com.dorririx.mobile.firebase.functions.LogEventFunction;
import com.dorririx.mobile.firebase.functions.SetScreenFunction;
import com.dorririx.mobile.firebase.functions.SetUserTagsFunction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class BelkaFirebaseContext extends FREContext {
    /**
     * Null before init and after dispose; each guarded method checks it first.
     */
    private FirebaseAnalytics _firebaseAnalytics = null;

    @Override
    public void dispose() {
        this._firebaseAnalytics = null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // The map is static, so it is built once and the same function objects are shared by every
        // context instance.
        if (_functions == null) {
            _functions = new HashMap<>();
            _functions.put("is_available", new IsAvailableFunction());
            _functions.put("init", new InitFunction());
            _functions.put("enable", new EnableFunction());
            _functions.put("disable", new DisableFunction());
            _functions.put("log_event", new LogEventFunction());
            _functions.put("set_user_tags", new SetUserTagsFunction());
            _functions.put("set_screen", new SetScreenFunction());
        }
        return _functions;
    }

    /**
     * @return `true` if Play services is enabled; `false` otherwise.
     */
    public boolean available() {
        try {
            // getPackageInfo throws when the package is not installed; the catch below turns that,
            // and any other failure, into a false result.
            PackageInfo playServices = getActivity().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (playServices.applicationInfo.enabled) {
                Log.d(BelkaFirebaseExtension.TAG, "BelkaFirebaseContext.available(): Play Services available.");
                return true;
            }
        } catch (Throwable t) {
            // Intentionally blank
        }
        Log.w(BelkaFirebaseExtension.TAG, "BelkaFirebaseContext.available(): Play Services unavailable.");
        return false;
    }

    /**
     * Disable data collection by Firebase.
     */
    public void disable() throws BelkaFirebaseException {
        if (_firebaseAnalytics == null) {
            throw new BelkaFirebaseException("Firebase is not initialized");
        }
        _firebaseAnalytics.setAnalyticsCollectionEnabled(false);
    }

    /**
     * Enable data collection by Firebase.
     */
    public void enable() throws BelkaFirebaseException {
        if (_firebaseAnalytics == null) {
            throw new BelkaFirebaseException("Firebase is not initialized");
        }
         _firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public void init() {
        // Calling init again fetches the instance again, which also makes the guarded methods
        // usable after dispose.
        _firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    public void logEvent(FirebaseEvent event) throws BelkaFirebaseException {
        if (_firebaseAnalytics == null) {
            throw new BelkaFirebaseException("Firebase is not initialized");
        }
        // A null data Bundle is passed through, and the event is logged without parameters.
        _firebaseAnalytics.logEvent(event.name(), event.data());
    }

    public void setScreen(String name) throws BelkaFirebaseException {
        if (_firebaseAnalytics == null) {
            throw new BelkaFirebaseException("Firebase is not initialized");
        }
        // The null argument leaves the screen class at its default.
        _firebaseAnalytics.setCurrentScreen(getActivity(), name, null);
    }

    /**
     *
     * @param tags The set of user properties you want to register, as `String: String` key-value pairs.
     */
    public void setUserTags(FirebaseUserTags tags) throws BelkaFirebaseException {
        if (_firebaseAnalytics == null) {
            throw new BelkaFirebaseException("Firebase is not initialized");
        }
        Bundle data = tags.data();
        for (String key : data.keySet()) {
            // Each value is cast to String, so the Bundle must hold only String or null values,
            // which FirebaseUserTags.validate checks. A null value passed to setUserProperty
            // clears that property.
            _firebaseAnalytics.setUserProperty(key, (String)data.get(key));
        }
    }

    /**
     * Shared across all context instances and not reset by dispose.
     */
    private static Map<String, FREFunction> _functions = null;
}

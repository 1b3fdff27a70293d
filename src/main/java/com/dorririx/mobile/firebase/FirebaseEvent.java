/*
 * Analytics event made of a name and an optional Bundle of parameters. Its validate step checks
 * Firebase naming, count and size limits before logging. validate also rewrites Boolean, Byte,
 * Integer and Float parameters in place, so it changes the Bundle that logEvent later sends.
 */
package com.dorririx.mobile.firebase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.HashSet;
import java.util.regex.Pattern;

public class FirebaseEvent {
    public FirebaseEvent(@NonNull String name, @Nullable Bundle data) {
        _name = name;
        _data = data;
    }

    @Nullable public Bundle data() {
        return _data;
    }

    @NonNull public String name() {
        return _name;
    }
    /**
     * Checks if event meets Firebase limits.
     * @throws BelkaFirebaseException if event does not meet Firebase limits.
     */
    public void validate() throws BelkaFirebaseException {
        // The name must be 1 to 32 characters. Pattern.matches requires the whole string to fit,
        // so "page_view" passes while "page-view" fails the next check.
        if ((_name.length() < 1) || (_name.length() > 32)) {
            throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid name: name is too long");
        }
        if (!Pattern.matches("\\w+", _name)) {
            throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid name: name does not match pattern /\\w+/");
        }
        if (_data == null) {
            return;
        }
        // At most 25 parameters are allowed; a null Bundle skipped all checks below.
        if (_data.size() > 25) {
            throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid properties: event has too many properties.");
        }
        // Iterates over a copy of the key set because the loop writes converted values back into
        // the same Bundle.
        for (String key : new HashSet<>(_data.keySet())) {
            if ((key.length() < 1) || (key.length() > 24)) {
                throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid property \"" + key + "\": property name is too long");
            }
            if (!Pattern.matches("^[a-zA-Z]\\w*", key)) {
                throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid property \"" + key + "\": property name pattern /[a-zA-Z]\\w*/ mismatch");
            }
            // "firebase_id" passes the letter-first pattern above, so the reserved prefix needs
            // its own check.
            if (Pattern.matches("firebase_\\w*", key)) {
                throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid property \"" + key + "\": illegal prefix \"firebase_\"");
            }

            Object value = _data.get(key);
            if (value == null)
                continue;
            else if (value instanceof String) {
                if (((String)value).length() > 36) {
                    throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid property \"" + key + "\": property value is too long");
                }
            } else {
                if (value instanceof Boolean) {
                    // true is stored as 1L and false as 0L, replacing the Boolean under the same
                    // key.
                    _data.putLong(key, (Boolean)value ? 1 : 0);
                } else if (value instanceof Byte) {
                    _data.putLong(key, (Byte)value);
                } else if (value instanceof Integer) {
                    _data.putLong(key, (Integer)value);
                } else if (value instanceof Float) {
                    _data.putDouble(key, (Float)value);
                } else if (!(value instanceof Long) && !(value instanceof Double)) {
                    throw new BelkaFirebaseException("Event \"" + _name + "\" has invalid property \"" + key + "\": illegal property type " + value.getClass().getCanonicalName());
                }
            }
        }
    }


    private Bundle _data;
    private String _name;
}

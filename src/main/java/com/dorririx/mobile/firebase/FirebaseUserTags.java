/*
 * User property set held in a Bundle, with validate enforcing Firebase limits on tag count, names
 * and values before the tags are applied. Unlike event parameters, tag values are not converted:
 * only String or null is accepted, and the Bundle is left unchanged.
 */
package com.dorririx.mobile.firebase;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.regex.Pattern;

public class FirebaseUserTags {

    @NonNull public Bundle data() {
        return _data;
    }

    public FirebaseUserTags(@NonNull Bundle data) {
        _data = data;
    }

    /**
     * Checks if tags meet Firebase limits.
     * @throws BelkaFirebaseException
     */
    public void validate() throws BelkaFirebaseException {
        if (_data == null) {
            return;
        }
        // Allows at most 25 tags; a 26-entry Bundle fails here before any name is checked.
        if (_data.size() > 25) {
            throw new BelkaFirebaseException("Invalid user tags: too many tags");
        }
        // Tag names are 1 to 24 characters and start with a letter, so a one-letter name such as
        // "a" is accepted.
        for (String key : _data.keySet()) {
            if ((key.length() < 1) || (key.length() > 24)) {
                throw new BelkaFirebaseException("Invalid user tag \"" + key + "\": tag name is too long");
            }
            if (!Pattern.matches("^[a-zA-Z]\\w*", key)) {
                throw new BelkaFirebaseException("Invalid user tag \"" + key + "\": tag name does not match pattern /[a-zA-Z]\\w*/");
            }
            // "firebase_x" is rejected here even though it passed the letter-first pattern above.
            if (Pattern.matches("firebase_\\w+", key)) {
                throw new BelkaFirebaseException("Invalid user tag \"" + key + "\": illegal prefix \"firebase_\"");
            }
            Object value = _data.get(key);
            if (value == null) {
                continue;
            } else if (value instanceof String) {
                // Values may be at most 36 characters; a 37-character string is rejected.
                if (((String)value).length() > 36) {
                    throw new BelkaFirebaseException("Invalid user tag \"" + key + "\": tag value is too long");
                }
            } else {
                throw new BelkaFirebaseException("Invalid user tag \"" + key + "\": illegal property type " + value.getClass().getCanonicalName());
            }
        }
    }


    private Bundle _data;
}

/*
 * Flat string-to-string map that round-trips through JSON: fromJSON parses an object into it, get
 * and put change entries, and toString writes it back as a JSON object.
 */
package com.dorririx.mobile.extension.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class State
{
    private Map<String, String> map = new HashMap<String, String>();

    public static State fromJSON(String json) throws JSONException {
        State obj = new State();
        JSONObject jsonObj = new JSONObject(json);
        Iterator<String> keys = jsonObj.keys();

        while( keys.hasNext() ) {
            String key = keys.next();
            // Values keep only their text form, so the number 5 becomes "5" and a nested object
            // becomes its JSON text.
            obj.map.put(key, jsonObj.get(key).toString());
        }

        return obj;
    }

    public String get(String key) {
        return this.map.get(key);
    }

    public void put(String key, String value) {
        this.map.put(key, value);
    }

    public String toString() {
        JSONObject jsonObj = new JSONObject(this.map);
        return jsonObj.toString();
    }
}

// Stand-in for the Capacitor bridge's JSON object: puts without checked exceptions.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A put's JSON error becomes an IllegalArgumentException here, while Capacitor's JSObject ignores
 * it and returns the object.
 */
public class JSObject extends JSONObject {
    public JSObject put(String key, String value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, boolean value) {
        return putValue(key, value);
    }

    @Override
    public JSObject put(String key, int value) {
        return putValue(key, value);
    }

    private JSObject putValue(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String getString(String key) {
        return optString(key, null);
    }
}

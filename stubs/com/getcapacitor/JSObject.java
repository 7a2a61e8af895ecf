// Stand-in for the Capacitor bridge's JSON object: puts without checked exceptions.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
    public JSObject f(String key, String value) {
        return c(value, key);
    }

    public JSObject g(String key, boolean value) {
        return c(value, key);
    }

    public JSObject c(int value, String key) {
        return c((Object) value, key);
    }

    private JSObject c(Object value, String key) {
        try {
            put(key, value);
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

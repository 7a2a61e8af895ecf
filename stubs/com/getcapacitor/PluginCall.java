// Stand-in for the Capacitor bridge's plugin call: its options, and each result (a JSObject) or
// rejection message (a String) that it got, kept in order for the host.
package com.getcapacitor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PluginCall {
    public boolean keepAlive;
    public final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final JSObject options;

    public PluginCall(JSObject options) {
        this.options = options;
    }

    public String getString(String key) {
        return options.getString(key);
    }

    public Integer getInt(String key) {
        return options.has(key) ? options.optInt(key) : null;
    }

    public void resolve(JSObject result) {
        results.add(result);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    /**
     * Keeps only the message, where Capacitor also sends the code to the web side.
     */
    public void reject(String message, String code, Exception exception) {
        results.add(String.valueOf(message));
    }
}

// Stand-in for the consent plugin's form listener: resolves the call, or rejects it with the error.
package adconsent;

import com.getcapacitor.PluginCall;

public final class ConsentCallback {
    private final PluginCall call;

    public ConsentCallback(PluginCall call) {
        this.call = call;
    }

    public void onConsentFormDismissed(String error) {
        if (error == null) {
            call.resolve();
        } else {
            call.reject(error, null, null);
        }
    }
}

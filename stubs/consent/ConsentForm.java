// Stand-in for the consent SDK's form: shows nothing, records the consent and reports the form dismissed.
package consent;

import android.app.Activity;

import adconsent.ConsentCallback;

public final class ConsentForm {
    private final ConsentInformation information;

    public ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, ConsentCallback callback) {
        information.store.preferences.edit().putInt("consent_status", 3).apply();
        MainThread.handler.post(() -> callback.onConsentFormDismissed(null));
    }
}

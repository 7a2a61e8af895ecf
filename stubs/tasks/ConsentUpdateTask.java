// Stand-in for the consent server: updates the consent information, then calls success (or failure).
package tasks;

import android.app.Activity;

import callbacks.Callback;
import consent.ConsentComponents;
import consent.ConsentForm;
import consent.ConsentInformation;
import consent.LazyValue;
import listeners.IndexedListener;
import requests.RequestParameters;

public final class ConsentUpdateTask implements Runnable {
    private final ConsentComponents components;
    private final RequestParameters parameters;
    private final Callback success;
    private final IndexedListener failure;

    public ConsentUpdateTask(ConsentComponents components, Activity activity, RequestParameters parameters, Callback success, IndexedListener failure) {
        this.components = components;
        this.parameters = parameters;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public void run() {
        // Unlike the consent SDK, which asks its server for the consent state, this stub updates
        // it locally, and it writes 2 to both stored keys only when the current status is 0.
        try {
            ConsentInformation information = (ConsentInformation) ((LazyValue) components.consentInformation).get();
            information.updateCalled = true;
            information.requestParameters = parameters;
            if (information.getConsentStatus() == 0) {
                information.store.preferences.edit().putInt("consent_status", 2).putInt("privacy_options_requirement_status", 2).commit();
            }
            ConsentForm form = new ConsentForm(information);
            information.formState.activeForm.set(form);
            information.formSource.form.set(form);
            information.initialized = true;
        } catch (RuntimeException e) {
            failure.onFailure(e.getMessage());
            return;
        }
        success.onSuccess();
    }
}

// Stand-in for the consent SDK's consent information, kept in the application's preferences.
package consent;

import android.content.Context;
import android.content.SharedPreferences;

import requests.RequestParameters;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentInformation {
    public final ConsentComponents components;
    public final Store store;
    public final FormState formState = new FormState();
    public final FormSource formSource = new FormSource();
    public final Object lock = new Object();
    public boolean retryInProgress;
    public boolean updateCalled;
    public boolean initialized;
    public RequestParameters requestParameters;

    public ConsentInformation(ConsentComponents components, Context context) {
        this.components = components;
        this.store = new Store(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    public int getConsentStatus() {
        return store.preferences.getInt("consent_status", 0);
    }

    public boolean isConsentInfoUpdateCalled() {
        return updateCalled;
    }

    public boolean isRetryInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }

    public void setRetryInProgress(boolean retryInProgress) {
        synchronized (lock) {
            this.retryInProgress = retryInProgress;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == 1 || status == 3;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        int status = store.preferences.getInt("privacy_options_requirement_status", 0);
        return status == 1 ? PrivacyOptionsRequirementStatus.NOT_REQUIRED
                : status == 2 ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
    }

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public static final class Store {
        public final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public static final class FormState {
        public final AtomicReference<ConsentForm> activeForm = new AtomicReference<>();
    }

    public static final class FormSource {
        public final AtomicReference<ConsentForm> form = new AtomicReference<>();
    }
}

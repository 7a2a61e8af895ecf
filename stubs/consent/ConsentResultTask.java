// Stand-in for the consent SDK's outcome task: gives the callback the outcome its kind stands for.
package consent;

import adconsent.ConsentCallback;

public final class ConsentResultTask implements Runnable {
    private final ConsentCallback callback;
    private final int kind;

    public ConsentResultTask(ConsentCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> callback.onConsentFormDismissed("No consent information.");
            case 1 -> callback.onConsentFormDismissed("No form is ready yet.");
            case 2 -> callback.onConsentFormDismissed(null);
            default -> callback.onConsentFormDismissed("No form is loaded.");
        }
    }
}

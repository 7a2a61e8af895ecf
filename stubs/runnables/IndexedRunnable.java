// Stand-in for the consent SDK's task that clears the loaded form once it was shown.
package runnables;

import consent.ConsentFormManager;

public final class IndexedRunnable implements Runnable {
    private final ConsentFormManager formManager;

    public IndexedRunnable(int kind, ConsentFormManager formManager) {
        this.formManager = formManager;
    }

    @Override
    public void run() {
        formManager.loadedForm.set(null);
    }
}

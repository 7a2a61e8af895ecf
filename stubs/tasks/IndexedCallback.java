// Stand-in for the consent SDK's retry success callback: ends the retry.
package tasks;

import callbacks.Callback;
import consent.ConsentInformation;

public final class IndexedCallback implements Callback {
    private final ConsentInformation information;

    public IndexedCallback(int kind, ConsentInformation information) {
        this.information = information;
    }

    @Override
    public void onSuccess() {
        information.setRetryInProgress(false);
    }
}

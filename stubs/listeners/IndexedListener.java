// Stand-in for the consent SDK's retry failure listener: ends the retry.
package listeners;

import consent.ConsentInformation;

public final class IndexedListener {
    private final ConsentInformation information;

    public IndexedListener(int kind, ConsentInformation information) {
        this.information = information;
    }

    public void onFailure(String error) {
        information.setRetryInProgress(false);
    }
}

// Stand-in for the Cordova bridge's message queue: scripts waiting to be evaluated.
package bridge;

import java.util.ArrayDeque;

public final class JsMessageQueue extends ArrayDeque<String> {
    public synchronized String popAsJs() {
        if (isEmpty()) {
            return null;
        }
        String script = String.join("\n", this);
        clear();
        return script;
    }
}

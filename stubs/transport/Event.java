// Stand-in for the event transport library's event: a payload and its metadata.
package transport;

import java.util.Map;

public record Event(String payload, Map<String, String> metadata) {
    public EventBuilder toBuilder() {
        return new EventBuilder(payload, metadata);
    }
}

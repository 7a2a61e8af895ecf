// Stand-in for the event transport library's event builder.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    private final String payload;
    private final Map<String, String> metadata;

    EventBuilder(String payload, Map<String, String> metadata) {
        this.payload = payload;
        this.metadata = new HashMap<>(metadata);
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public Event build() {
        return new Event(payload, metadata);
    }
}

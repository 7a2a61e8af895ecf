// Stand-in for the event transport library's channel: a backend name and a priority.
package transport;

import events.EventKind;

public final class EventChannel {
    public final String name;
    public final EventKind kind;

    public EventChannel(String name, EventKind kind) {
        this.name = name;
        this.kind = kind;
    }

    public EventChannel withKind(EventKind kind) {
        return new EventChannel(name, kind);
    }
}

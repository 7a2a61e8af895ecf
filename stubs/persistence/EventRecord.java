// Stand-in for the event transport library's stored event.
package persistence;

import transport.Event;
import transport.EventChannel;

public final class EventRecord {
    public final long id;
    public final EventChannel context;
    public final Event event;

    public EventRecord(long id, EventChannel context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}

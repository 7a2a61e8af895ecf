// Stand-in for the event transport library's delivery context: a backend name and a priority.
package delivery;

import events.EventKind;

public record DeliveryContext(String name, EventKind kind) {
    public DeliveryContext withKind(EventKind kind) {
        return new DeliveryContext(name, kind);
    }
}

// Stand-in for the event transport library's priorities.
package events;

public enum EventKind {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

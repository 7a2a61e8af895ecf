// Stand-in for the event transport library's reasons for dropped events.
package metrics;

public enum PayloadError {
    INVALID_PAYLOD
}

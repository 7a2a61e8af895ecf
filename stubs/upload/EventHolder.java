// Stand-in for the event transport library's uploader state: its store and its drop recorder.
package upload;

public final class EventHolder {
    public final Object eventStore;
    public final Object dropRecorder;

    public EventHolder(Object eventStore, Object dropRecorder) {
        this.eventStore = eventStore;
        this.dropRecorder = dropRecorder;
    }
}

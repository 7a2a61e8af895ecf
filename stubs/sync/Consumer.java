// Stand-in for the event transport library's critical section.
package sync;

public interface Consumer {
    Object execute();
}

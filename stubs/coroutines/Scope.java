// Stand-in for the coroutines library's job: calls its handlers once it completes.
package coroutines;

public interface Scope {
    void addCompletionHandler(boolean onCancelling, ContinuationStep handler);
}

// Stand-in for the coroutines library's launched job: completes with its block's result or failure.
package coroutines;

import continuations.Continuation;

import java.util.ArrayList;
import java.util.List;

/**
 * onCancelling is ignored, so handlers run only at completion; the coroutines library can run them
 * on cancelling.
 */
public final class ScopeContext implements Scope, Continuation {
    private final List<ContinuationStep> handlers = new ArrayList<>();
    private boolean done;
    public Object result;
    private Throwable failure;

    @Override
    public void addCompletionHandler(boolean onCancelling, ContinuationStep handler) {
        synchronized (this) {
            if (!done) {
                handlers.add(handler);
                return;
            }
        }
        handler.function.accept(failure);
    }

    public void complete(Object result, Throwable failure) {
        synchronized (this) {
            this.result = result;
            this.failure = failure;
            done = true;
        }
        handlers.forEach(handler -> handler.function.accept(failure));
    }
}

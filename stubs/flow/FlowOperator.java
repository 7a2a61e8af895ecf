// Stand-in for the coroutines library's onCompletion operator: calls the action with the failure, or null.
package flow;

import functions.SuspendFunction2;
import functions.SuspendFunction3;

/**
 * Only a RuntimeException reaches the action here; onCompletion in the coroutines library passes
 * it any Throwable.
 */
public final class FlowOperator implements SuspendFunction2 {
    private final SuspendFunction2 upstream;
    private final SuspendFunction3 action;

    public FlowOperator(SuspendFunction2 upstream, SuspendFunction3 action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public Object invoke(Object collector, Object continuation) {
        try {
            upstream.invoke(collector, continuation);
        } catch (RuntimeException e) {
            action.invoke(collector, e, continuation);
            throw e;
        }
        return action.invoke(collector, null, continuation);
    }
}

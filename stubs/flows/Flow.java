// Stand-in for the coroutines library's catch operator: hands a failure of the stream to the action.
package flows;

import functions.SuspendFunction2;
import functions.SuspendFunction3;

public final class Flow implements SuspendFunction2 {
    private final SuspendFunction2 upstream;
    private final SuspendFunction3 action;

    public Flow(SuspendFunction2 upstream, SuspendFunction3 action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public Object invoke(Object collector, Object continuation) {
        try {
            return upstream.invoke(collector, continuation);
        } catch (RuntimeException e) {
            return action.invoke(collector, e, continuation);
        }
    }
}

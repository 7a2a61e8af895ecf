// Stand-in for the coroutines library's onEach operator: hands each value to the action, then passes it on.
package transform;

import functions.SuspendFunction2;

public final class FlowAdapter implements SuspendFunction2 {
    private final SuspendFunction2 upstream;
    private final SuspendFunction2 action;

    public FlowAdapter(SuspendFunction2 upstream, int kind, SuspendFunction2 action) {
        this.upstream = upstream;
        this.action = action;
    }

    @Override
    public Object invoke(Object collector, Object continuation) {
        return upstream.invoke((SuspendFunction2) (value, c) -> {
            action.invoke(value, c);
            return ((SuspendFunction2) collector).invoke(value, c);
        }, continuation);
    }
}

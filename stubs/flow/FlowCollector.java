// Stand-in for the coroutines library's collect: runs the flow to its end when launched.
package flow;

import continuations.Continuation;
import functions.SuspendFunction2;
import lang.Unit;

public final class FlowCollector implements SuspendFunction2 {
    private final SuspendFunction2 flow;

    public FlowCollector(SuspendFunction2 flow, Continuation continuation) {
        this.flow = flow;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return flow.invoke((SuspendFunction2) (value, c) -> Unit.INSTANCE, continuation);
    }
}

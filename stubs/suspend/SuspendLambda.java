// Stand-in for the coroutines runtime's base of suspending lambdas.
package suspend;

import continuations.Continuation;

public abstract class SuspendLambda implements Continuation {
    public SuspendLambda(int arity, Continuation completion) {
    }

    public abstract Continuation create(Continuation completion, Object input);

    public abstract Object runBody(Object result);
}

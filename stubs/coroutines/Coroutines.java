// Stand-in for the coroutines library's scope builder and launch.
package coroutines;

import functions.SuspendFunction2;

import java.util.concurrent.Executor;

/**
 * This launch has no parent job and no cancellation, unlike launch in the coroutines library.
 */
public final class Coroutines {
    public static Executor scopeOf(Executor context) {
        return context;
    }

    public static ScopeContext launch(Executor scope, SuspendFunction2 block) {
        ScopeContext job = new ScopeContext();
        scope.execute(() -> {
            try {
                job.complete(block.invoke(scope, job), null);
            } catch (Throwable t) {
                job.complete(null, t);
            }
        });
        return job;
    }
}

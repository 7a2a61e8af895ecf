// Stand-in for the futures adapter: hands the job's result or failure to the completer.
package adapters;

import coroutines.ScopeContext;
import futures.Completer;

import java.util.function.Consumer;

public final class ContinuationFunction implements Consumer<Throwable> {
    private final Completer completer;
    private final ScopeContext job;

    public ContinuationFunction(Completer completer, int kind, Object job) {
        this.completer = completer;
        this.job = (ScopeContext) job;
    }

    @Override
    public void accept(Throwable failure) {
        if (failure == null) {
            completer.set(job.result);
        } else {
            completer.setException(failure);
        }
    }
}

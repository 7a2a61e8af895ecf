// Stand-in for the coroutines library's completion handler: gets the job's failure, or null.
package coroutines;

import java.util.function.Consumer;

public final class ContinuationStep {
    public final Consumer<Throwable> function;

    public ContinuationStep(int kind, Consumer<Throwable> function) {
        this.function = function;
    }
}

// Stand-in for the work library's holder of a future.
package work;

import executors.CallableFuture;

public final class FutureHolder {
    public final CallableFuture future = new CallableFuture();
}

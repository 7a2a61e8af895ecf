// Stand-in for the executors library's future of a callable.
package executors;

import futures.ResolvableFuture;

public final class CallableFuture extends ResolvableFuture {
}

// Stand-in for the coroutines library's I/O scheduler: runs each block on a background thread.
package scheduling;

import java.util.concurrent.Executor;

public final class IoScheduler implements Executor {
    @Override
    public void execute(Runnable block) {
        // A new thread per block, unlike the coroutines library's shared, bounded I/O pool.
        new Thread(block, "io").start();
    }
}

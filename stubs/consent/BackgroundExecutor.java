// Stand-in for the consent SDK's background executor: runs each task on a thread of its own.
package consent;

import java.util.concurrent.Executor;

public final class BackgroundExecutor implements Executor {
    @Override
    public void execute(Runnable task) {
        new Thread(task, "consent").start();
    }
}

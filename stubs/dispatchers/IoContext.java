// Stand-in for the coroutines library's I/O context: dispatches to Dispatchers.io.
package dispatchers;

import coroutines.Dispatchers;

import java.util.concurrent.Executor;

public final class IoContext implements Executor {
    public static final IoContext instance = new IoContext();

    @Override
    public void execute(Runnable block) {
        Dispatchers.io.execute(block);
    }
}

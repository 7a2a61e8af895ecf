// Stand-in for the coroutines library's dispatchers.
package coroutines;

import scheduling.IoScheduler;

public final class Dispatchers {
    public static final IoScheduler io = new IoScheduler();
}

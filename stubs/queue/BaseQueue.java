// Stand-in for the concurrency library's queue base: a FIFO queue.
package queue;

import java.util.ArrayDeque;

public class BaseQueue extends ArrayDeque<Object> {
    public BaseQueue(int initialCapacity, int mode) {
        super(initialCapacity);
    }
}

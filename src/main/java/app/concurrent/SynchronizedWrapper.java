/*
 * Wraps a BaseQueue so that poll and offer each run while holding one shared lock object, which
 * keeps those two calls mutually exclusive across threads.
 */
package app.concurrent;

import queue.BaseQueue;

public final class SynchronizedWrapper extends BaseQueue {
    public final Object lock = new Object();

    public SynchronizedWrapper() {
        super(12, 1);
    }

    @Override
    public final Object poll() {
        synchronized (lock) {
            return super.poll();
        }
    }

    @Override
    public final boolean offer(Object obj) {
        synchronized (lock) {
            return super.offer(obj);
        }
    }
}

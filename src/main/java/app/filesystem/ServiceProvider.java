package app.filesystem;

import coroutines.Coroutines;
import coroutines.Dispatchers;
import dispatchers.IoContext;
import functions.Function0;
import runtime.BaseCoroutine;
import scheduling.IoScheduler;

public final class ServiceProvider extends BaseCoroutine implements Function0 {
    
    /**
     * Shared instance. Each invoke returns a scope built on IoContext.instance.
     */
    public static final ServiceProvider INSTANCE = new ServiceProvider(0);

    @Override
    public final Object invoke() {
        IoScheduler ioDispatcher = Dispatchers.io;
        return Coroutines.scopeOf(IoContext.instance);
    }
    
    public ServiceProvider(int i) {
        super(i);
    }
}

/*
 * Zero-argument function whose shared INSTANCE returns, on each invoke, the coroutine scope that
 * Coroutines.scopeOf builds over IoContext.instance.
 */
package app.filesystem;

import coroutines.Coroutines;
import dispatchers.IoContext;
import functions.Function0;
import runtime.BaseCoroutine;

public final class ServiceProvider extends BaseCoroutine implements Function0 {
    
    public static final ServiceProvider INSTANCE = new ServiceProvider(0);

    @Override
    public final Object invoke() {
        return Coroutines.scopeOf(IoContext.instance);
    }
    
    public ServiceProvider(int arity) {
        super(arity);
    }
}

// Stand-in for the consent SDK's lazy value: made on the first get.
package consent;

import java.util.function.Supplier;

public final class LazyValue {
    private final Supplier<Object> factory;
    private Object value;
    private boolean made;

    public LazyValue(Supplier<Object> factory) {
        this.factory = factory;
    }

    public synchronized Object get() {
        if (!made) {
            value = factory.get();
            made = true;
        }
        return value;
    }
}

// Stand-in for the consent SDK's form manager: the loaded form, and the executor of its tasks.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormManager {
    public final AtomicReference<Object> loadedForm = new AtomicReference<>();
    public final Executor executor = MainThread.handler::post;
}

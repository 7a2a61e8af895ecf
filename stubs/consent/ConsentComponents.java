// Stand-in for the consent SDK's component graph: one per application.
package consent;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public final class ConsentComponents {
    private static final Map<Context, ConsentComponents> all = new WeakHashMap<>();
    public final Object backgroundExecutor = new BackgroundExecutor();
    public Object formManager = new LazyValue(ConsentFormManager::new);
    public Object consentInformation;

    private ConsentComponents(Context application) {
        consentInformation = new LazyValue(() -> new ConsentInformation(this, application));
    }

    public static synchronized ConsentComponents from(Context context) {
        return all.computeIfAbsent(context.getApplicationContext(), ConsentComponents::new);
    }
}

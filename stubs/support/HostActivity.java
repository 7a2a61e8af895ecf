// Stand-in for the AndroidX component activity: its lifecycle registry keeps the observers added.
package support;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class HostActivity extends Activity {
    public final Registry lifecycleRegistry = new Registry();

    public static final class Registry {
        public final List<Object> observers = new ArrayList<>();

        public void addObserver(Object observer) {
            // Only stores the observer; AndroidX's LifecycleRegistry also sends lifecycle events
            // to it.
            observers.add(observer);
        }
    }
}

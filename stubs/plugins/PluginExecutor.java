// Stand-in for the ads plugin's executor base: the activity it works for.
package plugins;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PluginExecutor {
    public final WeakReference<Activity> activityRef;

    public PluginExecutor(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}

// Stand-in for the ads plugin's privacy options executor; its presenter shows nothing and records the activity.
package privacy;

import android.app.Activity;

import consent.MainThread;
import plugins.PluginExecutor;

public final class PrivacyOptionsExecutor extends PluginExecutor {
    public static final Presenter presenter = new Presenter();

    public PrivacyOptionsExecutor(Activity activity) {
        super(activity);
    }

    public static final class Presenter {
        public Activity shownFor;

        public void show(Activity activity) {
            MainThread.checkMainThread();
            shownFor = activity;
        }
    }
}

// Stand-in for the ads plugin's banner executor: its ad view, the tracked size and the events it emits, kept for the host.
package banner;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class BannerExecutor {
    public View adView;
    public final SizeTracker sizeTracker = new SizeTracker();
    public final Map<String, Object> emitted = new HashMap<>();

    public void emit(String name, AdSizeEvent event) {
        emitted.put(name, event);
    }

    public static final class SizeTracker {
        public int width;
        public int height;

        public void reset() {
            width = 0;
            height = 0;
        }
    }
}

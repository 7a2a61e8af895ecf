// Stand-in for the AndroidX back callback's lifecycle observer: holds the callback and the activity.
package androidx.activity;

import support.HostActivity;

public final class h {
    public final F_2 callback;
    public final HostActivity activity;

    public h(F_2 callback, HostActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}

// Stand-in for the AndroidX back callback's lifecycle observer: holds the callback and the activity.
package androidx.activity;

import support.HostActivity;

public final class LifecycleOnBackPressedCancellable {
    public final OnBackPressedCallback callback;
    public final HostActivity activity;

    public LifecycleOnBackPressedCancellable(OnBackPressedCallback callback, HostActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }
}

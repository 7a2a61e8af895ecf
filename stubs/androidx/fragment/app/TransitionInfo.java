// Stand-in for the AndroidX fragment transition info.
package androidx.fragment.app;

public final class TransitionInfo {
    public boolean completed;

    public void complete() {
        completed = true;
    }
}

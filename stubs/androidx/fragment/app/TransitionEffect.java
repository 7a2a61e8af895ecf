// Stand-in for the AndroidX fragment transition effect: it holds its info.
package androidx.fragment.app;

public final class TransitionEffect {
    public final TransitionInfo info;

    public TransitionEffect(TransitionInfo info) {
        this.info = info;
    }
}

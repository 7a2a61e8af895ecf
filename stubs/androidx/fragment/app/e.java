// Stand-in for the AndroidX fragment transition effect: b is its info.
package androidx.fragment.app;

public final class e {
    public final f_2 b;

    public e(f_2 b) {
        this.b = b;
    }
}

// Stand-in for the AndroidX fragment transition info.
package androidx.fragment.app;

public final class f_2 {
    public boolean completed;

    public void complete() {
        completed = true;
    }
}

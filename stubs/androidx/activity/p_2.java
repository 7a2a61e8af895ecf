// Stand-in for the AndroidX activity constants.
package androidx.activity;

public final class p_2 {
    public static final int A = 0;
}

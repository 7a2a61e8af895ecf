// Stand-in for the AndroidX back callback.
package androidx.activity;

public class OnBackPressedCallback {
}

// Stand-in for the AndroidX profile installer's initializer.
package androidx.profileinstaller;

public class ProfileInstallerInitializer {
}

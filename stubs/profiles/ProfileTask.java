// Stand-in for the AndroidX profile installer's write of the app's profile: leaves a mark file.
package profiles;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class ProfileTask implements Runnable {
    private final Context context;

    public ProfileTask(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            new File(context.getFilesDir(), "profile-installed").createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

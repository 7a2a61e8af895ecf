// Stand-in for the AndroidX profile installer's handler helper.
package profiles;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

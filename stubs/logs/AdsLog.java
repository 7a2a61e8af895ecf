// Stand-in for the ads SDK's logger.
package logs;

import android.util.Log;

public final class AdsLog {
    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}

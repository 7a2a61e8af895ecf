// Stand-in for the ads SDK's reward listener.
package rewards;

import com.google.android.gms.internal.ads.mq;

public interface EventListener {
    void onEvent(mq event);
}

// Stand-in for the ads SDK's reward listener.
package rewards;

import com.google.android.gms.internal.ads.RewardEvent;

public interface EventListener {
    void onEvent(RewardEvent event);
}

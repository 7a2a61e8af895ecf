// Stand-in for the ads SDK's reward event: it holds its reward item.
package com.google.android.gms.internal.ads;

public final class RewardEvent {
    public final Object rewardItem;

    public RewardEvent(Object rewardItem) {
        this.rewardItem = rewardItem;
    }
}

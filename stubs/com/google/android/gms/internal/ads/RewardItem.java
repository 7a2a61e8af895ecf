// Stand-in for the ads SDK's reward item: its type and amount.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() throws RemoteException {
        return type;
    }

    public int getAmount() throws RemoteException {
        return amount;
    }
}

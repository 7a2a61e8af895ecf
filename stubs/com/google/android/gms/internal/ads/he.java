// Stand-in for the ads SDK's reward item: b() its type, d() its amount.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class he {
    private final String type;
    private final int amount;

    public he(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String b() throws RemoteException {
        return type;
    }

    public int d() throws RemoteException {
        return amount;
    }
}

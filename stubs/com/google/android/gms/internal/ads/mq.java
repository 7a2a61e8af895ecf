// Stand-in for the ads SDK's reward event: j is its reward item.
package com.google.android.gms.internal.ads;

public final class mq {
    public final Object j;

    public mq(Object j) {
        this.j = j;
    }
}

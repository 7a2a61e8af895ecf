// Stand-in for the ads SDK's string helpers.
package com.google.android.gms.internal.ads;

public final class Pu {
    public static String g(int number, String text) {
        return text + number;
    }

    public static String r(String first, String second) {
        return first + second;
    }

    public static String s(int status) {
        return status == 1 ? "NOT_REQUIRED" : status == 2 ? "REQUIRED" : "UNKNOWN";
    }
}

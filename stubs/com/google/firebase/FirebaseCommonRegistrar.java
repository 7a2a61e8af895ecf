// Stand-in for the components library's registrar: makes a value safe as a user-agent token.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}

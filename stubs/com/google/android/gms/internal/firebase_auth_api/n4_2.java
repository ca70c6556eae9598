// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a versioned key proto wrapping another key.
package com.google.android.gms.internal.firebase_auth_api;

public final class n4_2 implements c_2 {
    public int version;
    public k4_2 key;

    public static n4_2 z() {
        return new n4_2();
    }

    public static void C(n4_2 message, k4_2 key) {
        message.key = key;
    }

    public static void D(n4_2 message, int version) {
        message.version = version;
    }
}

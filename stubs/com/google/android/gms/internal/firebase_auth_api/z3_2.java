// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a versioned key proto with a payload.
package com.google.android.gms.internal.firebase_auth_api;

public final class z3_2 implements c_2 {
    public int version;
    public m9_2 payload;

    public static z3_2 y() {
        return new z3_2();
    }

    public static void C(z3_2 message, int version) {
        message.version = version;
    }

    public static void D(z3_2 message, m9_2 payload) {
        message.payload = payload;
    }
}

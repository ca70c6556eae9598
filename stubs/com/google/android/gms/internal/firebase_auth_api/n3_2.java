// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a versioned key proto with a payload and a key template.
package com.google.android.gms.internal.firebase_auth_api;

public final class n3_2 implements c_2 {
    public int version;
    public p3_2 template;
    public m9_2 payload;

    public static n3_2 y() {
        return new n3_2();
    }

    public static void E(n3_2 message, int version) {
        message.version = version;
    }

    public static void F(n3_2 message, p3_2 template) {
        message.template = template;
    }

    public static void G(n3_2 message, m9_2 payload) {
        message.payload = payload;
    }
}

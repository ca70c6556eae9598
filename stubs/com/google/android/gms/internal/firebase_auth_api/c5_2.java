// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a key configuration proto.
package com.google.android.gms.internal.firebase_auth_api;

public final class c5_2 implements c_2 {
    public static c5_2 w() {
        return new c5_2();
    }
}

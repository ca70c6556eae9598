// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a protobuf message builder: holds the message b, and c says whether it must be copied before the next change.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class y9_2<M, B extends y9_2<M, B>> {
    public M b;
    public boolean c;

    public y9_2(M defaultInstance) {
        b = defaultInstance;
        c = false;
    }

    // The stand-in messages are plain holders that a builder owns alone, so nothing needs copying.
    public void i() {
    }
}

/*
 * Builds one n4_2 message through chained setters, starting from the value n4_2.z() returns. Each
 * setter first runs the same flag check on the base builder's state, then writes one field and
 * returns this so the next setter can follow.
 */
package auth.internal;

public final class AuthBuilder extends com.google.android.gms.internal.firebase_auth_api.y9_2<com.google.android.gms.internal.firebase_auth_api.n4_2, AuthBuilder> implements ProtoAccessor {
    public AuthBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.n4_2.z());
    }

    public AuthBuilder(AuthAccess auth) {
        this();
    }

    public final AuthBuilder setVersion(int version) {
        // When the flag is set, i() runs and the flag is cleared, so a chain of setters on one
        // builder makes that call at most once until something else sets the flag again.
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.n4_2.D((com.google.android.gms.internal.firebase_auth_api.n4_2) this.b, version);
        return this;
    }

    /**
     * Passes the given k4_2 to n4_2.C together with the message under construction.
     */
    public final AuthBuilder setAuth(com.google.android.gms.internal.firebase_auth_api.k4_2 auth) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.n4_2.C((com.google.android.gms.internal.firebase_auth_api.n4_2) this.b, auth);
        return this;
    }
}

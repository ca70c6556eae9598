/*
 * Builds a z3_2 message from the value z3_2.y() returns. Its chained setters each run the shared
 * flag check before writing and return this.
 */
package auth.internal;

public final class SettingsBuilder extends com.google.android.gms.internal.firebase_auth_api.y9_2<com.google.android.gms.internal.firebase_auth_api.z3_2, SettingsBuilder> implements ProtoAccessor {
    public SettingsBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.z3_2.y());
    }

    public SettingsBuilder(SettingsAccess settings) {
        this();
    }

    public final SettingsBuilder setVersion(int version) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.z3_2.C((com.google.android.gms.internal.firebase_auth_api.z3_2) this.b, 0);
        return this;
    }

    /**
     * Hands the m9_2 payload to z3_2.D with the message being built.
     */
    public final SettingsBuilder setPayload(com.google.android.gms.internal.firebase_auth_api.m9_2 payload) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.z3_2.D((com.google.android.gms.internal.firebase_auth_api.z3_2) this.b, payload);
        return this;
    }
}

/*
 * Builds an n3_2 message through chained setters, starting from the value n3_2.y() returns. Each
 * setter runs the same flag check before its write and returns this, so setPayload and
 * setKeyTemplate can be chained on one builder.
 */
package auth.internal;

public final class RequestBuilder extends com.google.android.gms.internal.firebase_auth_api.y9_2<com.google.android.gms.internal.firebase_auth_api.n3_2, RequestBuilder> implements ProtoAccessor {
    public RequestBuilder() {
        super(com.google.android.gms.internal.firebase_auth_api.n3_2.y());
    }

    public RequestBuilder(RequestAccess request) {
        this();
    }

    public final RequestBuilder setVersion(int version) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.n3_2.E((com.google.android.gms.internal.firebase_auth_api.n3_2) this.b, 0);
        return this;
    }

    /**
     * Passes the m9_2 payload to n3_2.G together with the message under construction.
     */
    public final RequestBuilder setPayload(com.google.android.gms.internal.firebase_auth_api.m9_2 payload) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.n3_2.G((com.google.android.gms.internal.firebase_auth_api.n3_2) this.b, payload);
        return this;
    }

    /**
     * Passes the p3_2 key template to n3_2.F together with the message under construction.
     */
    public final RequestBuilder setKeyTemplate(com.google.android.gms.internal.firebase_auth_api.p3_2 keyTemplate) {
        if (this.c) {
            i();
            this.c = false;
        }
        com.google.android.gms.internal.firebase_auth_api.n3_2.F((com.google.android.gms.internal.firebase_auth_api.n3_2) this.b, keyTemplate);
        return this;
    }
}

// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a token exchange response.
package com.google.android.gms.internal.firebase_auth_api;

public final class d9_2 {
    private final String idToken;
    private final String refreshToken;
    private final long expiresIn;
    private final boolean newUser;

    public d9_2(String idToken, String refreshToken, long expiresIn, boolean newUser) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.newUser = newUser;
    }

    public String e() {
        return idToken;
    }

    public String b() {
        return refreshToken;
    }

    public long a() {
        return expiresIn;
    }

    public boolean g() {
        return newUser;
    }
}

// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a token response: access token, refresh token, lifetime and type.
package com.google.android.gms.internal.firebase_auth_api;

public final class g8_2 {
    public final String accessToken;
    public final String refreshToken;
    public final Long expiresIn;
    public final String tokenType;

    public g8_2(String accessToken, String refreshToken, Long expiresIn, String tokenType) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
    }

    public String g0() {
        return accessToken;
    }
}

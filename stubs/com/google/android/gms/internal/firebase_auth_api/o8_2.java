// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a set-account-info request.
package com.google.android.gms.internal.firebase_auth_api;

public final class o8_2 {
    public String displayName;
    public String email;
    public String idToken;
    public String password;
    public String photoUrl;

    public void b(String displayName) {
        this.displayName = displayName;
    }

    public void c(String email) {
        this.email = email;
    }

    public void d(String idToken) {
        this.idToken = idToken;
    }

    public void f(String password) {
        this.password = password;
    }

    public void g(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}

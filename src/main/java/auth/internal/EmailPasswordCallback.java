/*
 * Works like EmailCallback but also writes the stored password into the o8_2 update before
 * AuthService.submitUpdate. A failure message goes to the listener as a status built by
 * StatusMapper.
 */
package auth.internal;

public final class EmailPasswordCallback implements ResponseCallback {
    public final String email;
    public final FailureListener failureListener;
    public final String password;
    public final AuthService service;

    public EmailPasswordCallback(AuthService service, String email, String password, FailureListener failureListener) {
        this.service = service;
        this.email = email;
        this.password = password;
        this.failureListener = failureListener;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a g8_2, or the cast throws before any update is built.
        com.google.android.gms.internal.firebase_auth_api.g8_2 token = (com.google.android.gms.internal.firebase_auth_api.g8_2) response;
        com.google.android.gms.internal.firebase_auth_api.o8_2 update = new com.google.android.gms.internal.firebase_auth_api.o8_2();
        update.d(token.g0());
        update.c(this.email);
        // The password goes into the same update object as the email, so one submitUpdate call
        // carries both.
        update.f(this.password);
        AuthService.submitUpdate(this.service, this.failureListener, token, update, this);
    }

    @Override
    public final void onFailure(String errorMessage) {
        this.failureListener.onError(auth.errors.StatusMapper.fromMessage(errorMessage));
    }
}

/*
 * Handles the response of an earlier request. On success it builds an o8_2 update from the
 * returned g8_2 and the stored email, then passes service, listener, token, update and itself to
 * AuthService.submitUpdate. On failure it turns the message into a status through StatusMapper for
 * the failure listener.
 */
package auth.internal;

public final class EmailCallback implements ResponseCallback {
    public final String email;
    public final FailureListener failureListener;
    public final AuthService service;

    public EmailCallback(AuthService service, String email, FailureListener failureListener) {
        this.service = service;
        this.email = email;
        this.failureListener = failureListener;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a g8_2; any other type throws ClassCastException here, and the
        // failure listener is never called.
        com.google.android.gms.internal.firebase_auth_api.g8_2 token = (com.google.android.gms.internal.firebase_auth_api.g8_2) response;
        com.google.android.gms.internal.firebase_auth_api.o8_2 update = new com.google.android.gms.internal.firebase_auth_api.o8_2();
        update.d(token.g0());
        update.c(this.email);
        AuthService.submitUpdate(this.service, this.failureListener, token, update, this);
    }

    @Override
    public final void onFailure(String errorMessage) {
        this.failureListener.onError(auth.errors.StatusMapper.fromMessage(errorMessage));
    }
}

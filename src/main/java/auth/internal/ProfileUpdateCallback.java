/*
 * On a successful response, builds an o8_2 update from the returned g8_2 and copies in only the
 * parts of the FlaggedCredential request that are flagged or set. It then hands token and update
 * to AuthService.submitUpdate with itself as callback. A failure message is mapped to a status for
 * the listener.
 */
package auth.internal;

import auth.credentials.FlaggedCredential;

public final class ProfileUpdateCallback implements ResponseCallback {
    public final FailureListener failureListener;
    public final FlaggedCredential request;
    public final AuthService service;

    public ProfileUpdateCallback(AuthService service, FlaggedCredential request, FailureListener failureListener) {
        this.service = service;
        this.request = request;
        this.failureListener = failureListener;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a g8_2; otherwise the cast throws ClassCastException.
        com.google.android.gms.internal.firebase_auth_api.g8_2 token = (com.google.android.gms.internal.firebase_auth_api.g8_2) response;
        com.google.android.gms.internal.firebase_auth_api.o8_2 update = new com.google.android.gms.internal.firebase_auth_api.o8_2();
        update.d(token.g0());
        // The primary part goes in when its change flag is set or its value is non-null. A null
        // value with no flag is left out, while a flagged null is passed to update.b as null.
        if (this.request.hasPrimaryChange() || this.request.getPrimaryValue() != null) {
            update.b(this.request.getPrimaryValue());
        }
        if (this.request.hasSecondaryChange() || this.request.getSecondaryValue() != null) {
            update.g(this.request.getSecondaryText());
        }
        AuthService.submitUpdate(this.service, this.failureListener, token, update, this);
    }

    @Override
    public final void onFailure(String errorMessage) {
        this.failureListener.onError(auth.errors.StatusMapper.fromMessage(errorMessage));
    }
}

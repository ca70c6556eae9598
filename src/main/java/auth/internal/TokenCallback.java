/*
 * On success, turns the d9_2 response into a new g8_2 built from three of its values and the fixed
 * string "Bearer". It hands that to AuthService.continueWithToken with a fourth response value,
 * null in three positions, the listener and this callback. A failure message goes to the listener
 * as a status.
 */
package auth.internal;

public final class TokenCallback implements ResponseCallback {
    public final FailureListener failureListener;
    public final AuthService service;

    public TokenCallback(AuthService service, FailureListener failureListener) {
        this.service = service;
        this.failureListener = failureListener;
    }

    @Override
    public final void onSuccess(Object response) {
        // The response must be a d9_2, or the cast throws ClassCastException.
        com.google.android.gms.internal.firebase_auth_api.d9_2 tokenResponse = (com.google.android.gms.internal.firebase_auth_api.d9_2) response;
        AuthService.continueWithToken(this.service, new com.google.android.gms.internal.firebase_auth_api.g8_2(tokenResponse.e(), tokenResponse.b(), Long.valueOf(tokenResponse.a()), "Bearer"), null, null, tokenResponse.g(), null, this.failureListener, this);
    }

    @Override
    public final void onFailure(String errorMessage) {
        this.failureListener.onError(auth.errors.StatusMapper.fromMessage(errorMessage));
    }
}

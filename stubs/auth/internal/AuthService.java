// Stand-in for a Firebase Auth SDK internal that auth/ names: the client of the sign-in service, which no server answers here: every call fails.
package auth.internal;

import auth.credentials.SessionCredential;

import com.google.android.gms.internal.firebase_auth_api.g8_2;
import com.google.android.gms.internal.firebase_auth_api.o8_2;

public final class AuthService {
    private static final String UNAVAILABLE = "Firebase Authentication is not available";

    private AuthService() {
    }

    public static void continueWithToken(AuthService service, g8_2 token, UserProfile profile, String providerId,
            boolean newUser, SessionCredential session, FailureListener failureListener, ResponseCallback callback) {
        failureListener.onError(auth.errors.StatusMapper.fromMessage(UNAVAILABLE));
    }

    public static void submitUpdate(AuthService service, FailureListener failureListener, g8_2 token, o8_2 update,
            ResponseCallback callback) {
        failureListener.onError(auth.errors.StatusMapper.fromMessage(UNAVAILABLE));
    }
}

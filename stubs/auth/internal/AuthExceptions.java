// Stand-in for a Firebase Auth SDK internal that auth/ names: turns a failed call's status into the exception its task ends with.
package auth.internal;

import auth.credentials.AuthCredential;
import auth.credentials.SessionCredential;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

public final class AuthExceptions {
    private AuthExceptions() {
    }

    public static Exception fromStatus(Status status) {
        return new Exception(status.getStatusCode() + ": " + status.getStatusMessage());
    }

    public static Exception fromStatusAndCredential(Status status, AuthCredential credential, String detail, String extra) {
        return new Exception(status.getStatusCode() + ": " + status.getStatusMessage() + " (" + detail + ")");
    }

    public static Exception forAuthInstance(FirebaseAuth auth, SessionCredential resultInfo, AuthCredential credential) {
        return new Exception("A second sign-in factor is required");
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: one call to the sign-in service and what its failure carries.
package auth.internal;

import auth.credentials.AuthCredential;
import auth.credentials.SessionCredential;

import com.google.firebase.FirebaseApp;

public abstract class AuthCall<ResultT, CallbackT> {
    public FirebaseApp app;
    public SessionCredential resultInfo;
    public AuthCredential reauthCredential;
    public AuthCredential pendingCredential;
    public String detail;
    public String extra;

    public abstract String getMethodName();
}

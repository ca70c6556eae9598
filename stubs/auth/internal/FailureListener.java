// Stand-in for a Firebase Auth SDK internal that auth/ names: receives the status of a failed call to the sign-in service.
package auth.internal;

import com.google.android.gms.common.api.Status;

public interface FailureListener {
    void onError(Status status);
}

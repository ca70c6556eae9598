// Stand-in for a Firebase Auth SDK internal that auth/ names: maps the sign-in service's error text to a status.
package auth.errors;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class StatusMapper {
    private StatusMapper() {
    }

    public static Status fromMessage(String message) {
        return new Status(CommonStatusCodes.INTERNAL_ERROR, message);
    }
}

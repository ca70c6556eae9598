/*
 * Carries a user id, a UserInfo credential and a session id across a Parcel as SafeParcel fields
 * 1, 2 and 3. writeToParcel writes them in that order inside one object header, and CREATOR
 * rebuilds instances on the reading side. All three fields are final and are set only by the
 * constructor.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import auth.credentials.UserInfo;

public final class CredentialParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialParcel> CREATOR = new CredentialParcelCreator();
    public final String userId;
    public final UserInfo credential;
    public final String sessionId;

    public CredentialParcel(String userId, UserInfo credential, String sessionId) {
        this.userId = userId;
        this.credential = credential;
        this.sessionId = sessionId;
    }

    public final UserInfo getCredential() {
        return this.credential;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The header opened here is closed by finishObjectHeader, which records the object's size
        // so a reader knows where it ends. Every field write must sit between the two calls.
        int parcelHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null value is left out of the parcel entirely, so the
        // reader finds the field missing rather than an explicit null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 1, this.userId, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 2, this.credential, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 3, this.sessionId, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, parcelHeader);
    }

    public final String getSessionId() {
        return this.sessionId;
    }
}

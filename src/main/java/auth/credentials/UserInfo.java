/*
 * Parcelable user record carrying identity values alongside an access token, an int expiry and a
 * refresh token. The identity fields are final. The three token fields are public and non-final,
 * so they can change after construction. writeToParcel emits all ten values as fields 1 to 10,
 * which UserInfoCreator reads back in constructor order.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class UserInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    public final String uid;

    public final String email;

    public final String displayName;

    public final String photoUrl;

    public final boolean emailVerified;

    public final String tenantId;

    public final boolean anonymous;

    /**
     * These three token fields have no setters here, so any change comes from direct writes to the
     * field.
     */
    public String accessToken;

    /**
     * Holds whatever int the constructor received; it is written as field 9 and reads back as 0
     * when the field is absent.
     */
    public int expiry;

    public String refreshToken;

    public boolean isAnonymous() {
        return this.anonymous;
    }

    public boolean isEmailVerified() {
        return this.emailVerified;
    }

    public String getTenantId() {
        return this.tenantId;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getEmail() {
        return this.email;
    }

    public String getUid() {
        return this.uid;
    }

    public final int getExpiry() {
        return this.expiry;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Stores every argument as given, with no null or range checks; UserInfoCreator relies on this
     * exact parameter order.
     */
    public UserInfo(String uid, String email, String displayName, String photoUrl, boolean emailVerified, String tenantId, boolean anonymous, String accessToken, int expiry, String refreshToken) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.emailVerified = emailVerified;
        this.tenantId = tenantId;
        this.anonymous = anonymous;
        this.accessToken = accessToken;
        this.expiry = expiry;
        this.refreshToken = refreshToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int parcelHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // getUid, getEmail, getPhotoUrl, isEmailVerified, getTenantId and isAnonymous are
        // overridable. A subclass override therefore decides what is written for ids 1, 2, 4, 5, 6
        // and 7. The display name and token fields are read directly. Null strings are omitted and
        // read back as null.
        SafeParcelWriter.writeString(parcel, 1, getUid(), false);
        SafeParcelWriter.writeString(parcel, 2, getEmail(), false);
        SafeParcelWriter.writeString(parcel, 3, this.displayName, false);
        SafeParcelWriter.writeString(parcel, 4, getPhotoUrl(), false);
        SafeParcelWriter.writeBoolean(parcel, 5, isEmailVerified());
        SafeParcelWriter.writeString(parcel, 6, getTenantId(), false);
        SafeParcelWriter.writeBoolean(parcel, 7, isAnonymous());
        SafeParcelWriter.writeString(parcel, 8, this.accessToken, false);
        SafeParcelWriter.writeInt(parcel, 9, this.expiry);
        SafeParcelWriter.writeString(parcel, 10, this.refreshToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelHeader);
    }
}

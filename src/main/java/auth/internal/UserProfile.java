/*
 * Holds the fields of one user record and moves them across a Parcel as SafeParcel fields 2 to 14.
 * UserProfileCreator reads those ids back and passes them to the full constructor, which replaces
 * a null provider holder or enrollment list with an empty one. Setters return this so updates can
 * be chained, and getters hand out the stored objects themselves.
 */
package auth.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import auth.credentials.SessionCredential;

import java.util.ArrayList;
import java.util.List;

public final class UserProfile extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<UserProfile> CREATOR = new UserProfileCreator();
    public String userId;
    public String name;
    public boolean emailVerified;
    public String email;
    public String photoUrl;
    /**
     * Each constructor and setProviders leave this non-null, since every path stores either a new
     * j8_2 or the result of j8_2.e0.
     */
    public com.google.android.gms.internal.firebase_auth_api.j8_2 providerData;
    public String tenantId;
    public String refreshToken;
    /**
     * Both timestamps are stored as given and are 0 when absent from a parcel.
     */
    public long creationTimestamp;
    public long lastSignInTimestamp;
    public boolean anonymous;
    public SessionCredential mfaInfo;
    /**
     * A non-null list passed to the constructor is stored by reference, so later changes to that
     * list show through getMfaEnrollments.
     */
    public List<com.google.android.gms.internal.firebase_auth_api.i8_2> mfaEnrollments;

    public UserProfile() {
        this.providerData = new com.google.android.gms.internal.firebase_auth_api.j8_2();
    }

    public UserProfile(String userId, String name, boolean emailVerified, String email, String photoUrl, com.google.android.gms.internal.firebase_auth_api.j8_2 providerData, String tenantId, String refreshToken, long creationTimestamp, long lastSignInTimestamp, boolean anonymous, SessionCredential mfaInfo, List<com.google.android.gms.internal.firebase_auth_api.i8_2> mfaEnrollments) {
        this.userId = userId;
        this.name = name;
        this.emailVerified = emailVerified;
        this.email = email;
        this.photoUrl = photoUrl;
        // A null holder becomes an empty j8_2, so getProviders does not hit a null. A non-null one
        // goes through j8_2.e0 and is not stored directly.
        this.providerData = providerData == null ? new com.google.android.gms.internal.firebase_auth_api.j8_2() : com.google.android.gms.internal.firebase_auth_api.j8_2.e0(providerData);
        this.tenantId = tenantId;
        this.refreshToken = refreshToken;
        this.creationTimestamp = creationTimestamp;
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.anonymous = anonymous;
        this.mfaInfo = mfaInfo;
        // A null list becomes a new empty ArrayList, so getMfaEnrollments and writeToParcel get a
        // list for a profile built without enrollments.
        this.mfaEnrollments = mfaEnrollments == null ? new ArrayList<>() : mfaEnrollments;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEmailVerified() {
        return this.emailVerified;
    }

    public final String getEmail() {
        return this.email;
    }

    public final Uri getPhotoUri() {
        // TextUtils.isEmpty treats null and empty alike, so both return null; any other string is
        // handed to Uri.parse as is, with no check of its form.
        if (!TextUtils.isEmpty(this.photoUrl)) {
            return Uri.parse(this.photoUrl);
        }
        return null;
    }

    public final com.google.android.gms.internal.firebase_auth_api.j8_2 getProviderData() {
        return this.providerData;
    }

    public final UserProfile setMfaInfo(SessionCredential mfaInfo) {
        this.mfaInfo = mfaInfo;
        return this;
    }

    public final boolean isAnonymous() {
        return this.anonymous;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public final long getLastSignInTimestamp() {
        return this.lastSignInTimestamp;
    }

    public final SessionCredential getMfaInfo() {
        return this.mfaInfo;
    }

    public final List<com.google.android.gms.internal.firebase_auth_api.i8_2> getMfaEnrollments() {
        return this.mfaEnrollments;
    }

    public final UserProfile setTenantId(String tenantId) {
        // checkNotEmpty throws IllegalArgumentException for a null or empty id, and the old tenant
        // id stays in place.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(tenantId);
        this.tenantId = tenantId;
        return this;
    }

    public final UserProfile setProviders(List<ProviderInfo> providers) {
        // A null list throws NullPointerException before the current providers are touched.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(providers);
        // The holder is replaced rather than cleared, so earlier providers are dropped and any
        // list previously returned by getProviders belongs to the old holder.
        this.providerData = new com.google.android.gms.internal.firebase_auth_api.j8_2();
        this.providerData.f0().addAll(providers);
        return this;
    }

    public final List<ProviderInfo> getProviders() {
        // Reads from whatever holder is current on each call, so after setProviders it reflects
        // the new holder.
        return this.providerData.f0();
    }

    public final UserProfile setEmail(String email) {
        this.email = email;
        return this;
    }

    public final UserProfile setName(String name) {
        this.name = name;
        return this;
    }

    public final UserProfile setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    /**
     * Stored as a string; getPhotoUri parses it on each call, and null or empty makes that getter
     * return null.
     */
    public final UserProfile setPhotoUrl(String photo) {
        this.photoUrl = photo;
        return this;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Field ids start at 2 and must match UserProfileCreator. Booleans and longs are always
        // written, while null strings and objects are skipped because the last argument is false.
        int parcelHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 2, this.userId, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 3, this.name, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 4, this.emailVerified);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 5, this.email, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 6, this.photoUrl, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 7, this.providerData, flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 8, this.tenantId, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 9, this.refreshToken, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(out, 10, this.creationTimestamp);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong(out, 11, this.lastSignInTimestamp);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 12, this.anonymous);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 13, this.mfaInfo, flags, false);
        // The enrollments go out as a typed list, which the reader rebuilds with i8_2.CREATOR.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedList(out, 14, this.mfaEnrollments, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, parcelHeader);
    }
}

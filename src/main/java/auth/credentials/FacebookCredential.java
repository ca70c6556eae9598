/*
 * Facebook credential wrapping one non-empty access token under provider id "facebook.com". copy
 * rebuilds it through the checking constructor, and writeToParcel writes the token as field 1.
 * buildRequest turns a credential into a w8_2 request for a given request URI.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.w8_2;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FacebookCredential extends AuthCredential {
    public static final Parcelable.Creator<FacebookCredential> CREATOR = new FacebookCredentialCreator();

    public final String accessToken;

    @Override
    public final AuthCredential copy() {
        return new FacebookCredential(this.accessToken);
    }

    @Override
    public String getProvider() {
        return "facebook.com";
    }

    /**
     * Passes the access token, the provider id and requestUri into a new w8_2. Every other argument is
     * null.
     */
    public static w8_2 buildRequest(FacebookCredential credential, String requestUri) {
        // A null credential fails here, before its token or provider is read.
        Preconditions.checkNotNull(credential);
        return new w8_2(null, credential.accessToken, credential.getProvider(), null, null, null, requestUri, null, null);
    }

    public FacebookCredential(String accessToken) {
        // Null or empty tokens throw, so every instance holds a non-empty token.
        this.accessToken = Preconditions.checkNotEmpty(accessToken);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int parcelHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Field id 1 must match the id the reading side expects.
        SafeParcelWriter.writeString(parcel, 1, this.accessToken, false);
        SafeParcelWriter.finishObjectHeader(parcel, parcelHeader);
    }
}

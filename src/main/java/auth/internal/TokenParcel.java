/*
 * Carries one token string across a Parcel as SafeParcel field 1. TokenParcelCreator reads that id
 * back into a new instance; a null token is left out of the parcel and comes back as null.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<TokenParcel> CREATOR = new TokenParcelCreator();
    public final String token;

    public final String getToken() {
        return this.token;
    }

    public TokenParcel(String token) {
        this.token = token;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int parcelHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 1, this.token, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, parcelHeader);
    }
}

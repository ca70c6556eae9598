/*
 * Holds a provider id and a display name and writes them to a Parcel as SafeParcel fields 1 and 2.
 * ProviderPairCreator reads the same ids back, so the two must change together.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProviderPair extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ProviderPair> CREATOR = new ProviderPairCreator();
    public final String providerId;
    public final String displayName;

    /**
     * The second argument is stored as displayName. Both values are kept as given, null included.
     */
    public ProviderPair(String providerId, String providerDescription) {
        this.providerId = providerId;
        this.displayName = providerDescription;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int parcelHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        // With the last argument false, a null string is omitted, and the reader then leaves that
        // field null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 1, this.providerId, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(out, 2, this.displayName, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, parcelHeader);
    }
}

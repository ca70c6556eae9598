package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new ProviderPair[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.y(parcel);
        String providerId = null;
        String displayName = null;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.r(parcel);
            int fieldId = SafeParcelReader.l(header);
            // Field 1 is providerId and field 2 is displayName, matching
            // ProviderPair.writeToParcel. Other ids set nothing.
            if (fieldId == 1) {
                providerId = SafeParcelReader.f(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.x(parcel, header);
            } else {
                displayName = SafeParcelReader.f(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, validatedDataPosition);
        // Fields absent from the parcel stay null.
        return new ProviderPair(providerId, displayName);
    }
}

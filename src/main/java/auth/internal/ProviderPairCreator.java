/*
 * Reads a ProviderPair from a SafeParcel by walking field headers up to the object's end. Id 1
 * becomes the provider id, id 2 the display name, and any other id is skipped by its size.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ProviderPair[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String providerId = null;
        String displayName = null;
        // Absent fields stay null, and a repeated id keeps the last value read.
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                providerId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                displayName = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws SafeParcelReader.ParseException when reading stops anywhere but the recorded end,
        // so a wrong field size is caught here and never misread as the next object.
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new ProviderPair(providerId, displayName);
    }
}

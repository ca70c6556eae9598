/*
 * Rebuilds a SimpleCredential from a safe parcel that holds one string in field 1. Other ids are
 * skipped. If field 1 is missing, the SimpleCredential is built with null.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if the read position went past the object end.
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new SimpleCredential(value);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SimpleCredential[size];
    }
}

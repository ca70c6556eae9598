/*
 * Rebuilds a TwoStringCredential from a safe parcel whose fields 1 and 2 are strings. They are
 * passed to the constructor in that order. Other ids are skipped, and either string is null when
 * its field is absent.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TwoStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        String second = null;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Dispatch on id: 1 sets first, 2 sets second, and any other id is stepped over using
            // the length in its header.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    second = SafeParcelReader.createString(parcel, header);
                }
            } else {
                first = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new TwoStringCredential(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TwoStringCredential[size];
    }
}

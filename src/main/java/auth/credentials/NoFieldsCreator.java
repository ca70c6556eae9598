/*
 * Reads a safe-parcel object and ignores all of its fields, returning a new EmptyCredential. Every
 * field is skipped so the parcel position ends exactly at the object end.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NoFieldsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            // The id is read and discarded, because every field takes the skip path.
            SafeParcelReader.getFieldId(header);
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new EmptyCredential();
    }

    @Override
    public final Object[] newArray(int size) {
        return new EmptyCredential[size];
    }
}

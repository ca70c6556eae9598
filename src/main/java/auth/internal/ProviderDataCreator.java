/*
 * Rebuilds a ProviderData from a SafeParcel. It reads field 1 as the provider id string and field
 * 2 as a UserInfo, skips any other field by its size, and checks that reading ends exactly at the
 * object's end.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import auth.credentials.UserInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends; the loop reads field headers until
        // it gets there.
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String providerId = null;
        UserInfo userInfo = null;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // A field missing from the parcel leaves its variable null, and if an id repeats, the
            // later value wins.
            if (fieldId == 1) {
                providerId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                userInfo = SafeParcelReader.createParcelable(parcel, header, UserInfo.CREATOR);
            }
        }
        // Throws SafeParcelReader.ParseException when reading stopped anywhere but the recorded
        // end.
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new ProviderData(providerId, userInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProviderData[size];
    }
}

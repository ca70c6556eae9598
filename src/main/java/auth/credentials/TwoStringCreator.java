package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a TwoStringCredential from the values numbered 1 and 2, in that constructor order. Any
 * that are missing stay null.
 */
public final class TwoStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < validate) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int j = SafeParcelReader.getFieldId(readHeader);
            if (j != 1) {
                if (j != 2) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new TwoStringCredential(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TwoStringCredential[i];
    }
}

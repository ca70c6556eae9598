package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Numbers 2 and 3 are strings and 4 and 5 are booleans; nothing reads number 1. Missing values
 * stay null or false.
 */
public final class FlaggedCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        boolean z = false;
        String str = null;
        String str2 = null;
        boolean z2 = false;
        while (parcel.dataPosition() < validate) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int j = SafeParcelReader.getFieldId(readHeader);
            if (j != 2) {
                if (j != 3) {
                    if (j != 4) {
                        if (j != 5) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            z2 = SafeParcelReader.readBoolean(parcel, readHeader);
                        }
                    } else {
                        z = SafeParcelReader.readBoolean(parcel, readHeader);
                    }
                } else {
                    str2 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);
        // Strings come first, then number 4's flag before number 5's, whatever order the values
        // arrive in.
        return new FlaggedCredential(str, str2, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FlaggedCredential[i];
    }
}

/*
 * Rebuilds a SessionCredential from a safe parcel with seven fields. Ids 1 to 3 and 5 to 7 are
 * strings, and id 4 is a nested w8_2. Unknown ids are skipped. Any missing field stays null, so
 * the result may carry any subset of the values.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.w8_2;

public final class SessionCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        w8_2 payload = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        // The loop stops at the end position from validateObjectHeader; a repeated id keeps its
        // last value.
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // createParcelable reads this field's length-prefixed payload through
                    // w8_2.CREATOR and leaves the position after it.
                    payload = SafeParcelReader.createParcelable(parcel, header, w8_2.CREATOR);
                    break;
                case 5:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        // Arguments follow field order 1 to 7, with the w8_2 in fourth place.
        return new SessionCredential(str, str2, str3, payload, str4, str5, str6);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionCredential[size];
    }
}

/*
 * Reads a TokenParcel from a SafeParcel by scanning field headers up to the object's end. It takes
 * id 1 as the token and skips every other id by its size.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TokenParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String token = null;
        // If id 1 never appears, the token stays null; if it appears twice, the later value is
        // kept. ensureAtEnd afterwards throws when reading stops short of the end or passes it.
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                token = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        return new TokenParcel(token);
    }
}

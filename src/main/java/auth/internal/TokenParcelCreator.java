package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new TokenParcel[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedDataPosition = SafeParcelReader.y(parcel);
        String token = null;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.r(parcel);
            // Only field 1 is kept. Every other id sets nothing.
            if (SafeParcelReader.l(header) != 1) {
                SafeParcelReader.x(parcel, header);
            } else {
                token = SafeParcelReader.f(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, validatedDataPosition);
        // token is null if field 1 was absent.
        return new TokenParcel(token);
    }
}

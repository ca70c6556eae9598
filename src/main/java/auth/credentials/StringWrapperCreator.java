package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a SimpleCredential. Only the value numbered 1 is kept, and if it is absent the string
 * stays null.
 */
public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.y(parcel);
        String str = null;
        while (parcel.dataPosition() < validate) {
            int readHeader = SafeParcelReader.r(parcel);
            if (SafeParcelReader.l(readHeader) != 1) {
                SafeParcelReader.x(parcel, readHeader);
            } else {
                str = SafeParcelReader.f(parcel, readHeader);
            }
        }
        SafeParcelReader.k(parcel, validate);
        return new SimpleCredential(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SimpleCredential[i];
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: reads back a FacebookCredential written by its writeToParcel.
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FacebookCredentialCreator implements Parcelable.Creator<FacebookCredential> {
    @Override
    public FacebookCredential createFromParcel(Parcel parcel) {
        String accessToken = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                accessToken = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FacebookCredential(accessToken);
    }

    @Override
    public FacebookCredential[] newArray(int size) {
        return new FacebookCredential[size];
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: reads back a CredentialParcel written by its writeToParcel.
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import auth.credentials.UserInfo;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialParcelCreator implements Parcelable.Creator<CredentialParcel> {
    @Override
    public CredentialParcel createFromParcel(Parcel parcel) {
        String userId = null;
        UserInfo credential = null;
        String sessionId = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    userId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    credential = SafeParcelReader.createParcelable(parcel, header, UserInfo.CREATOR);
                    break;
                case 3:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CredentialParcel(userId, credential, sessionId);
    }

    @Override
    public CredentialParcel[] newArray(int size) {
        return new CredentialParcel[size];
    }
}

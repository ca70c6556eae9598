// Stand-in for a Firebase Auth SDK internal that auth/ names: reads back an EmailAuthCredential written by its writeToParcel.
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EmailAuthCredentialCreator implements Parcelable.Creator<EmailAuthCredential> {
    @Override
    public EmailAuthCredential createFromParcel(Parcel parcel) {
        String[] text = new String[4];
        boolean idTokenSet = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            if (id >= 1 && id <= 4) {
                text[id - 1] = SafeParcelReader.createString(parcel, header);
            } else if (id == 5) {
                idTokenSet = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EmailAuthCredential(text[0], text[1], text[2], text[3], idTokenSet);
    }

    @Override
    public EmailAuthCredential[] newArray(int size) {
        return new EmailAuthCredential[size];
    }
}

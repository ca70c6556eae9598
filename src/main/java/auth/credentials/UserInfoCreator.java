/*
 * Rebuilds a UserInfo from a safe parcel using the ten field ids that UserInfo.writeToParcel
 * emits. Ids 1 to 4, 6, 8 and 10 are strings, 5 and 7 are booleans, and 9 is the int expiry. Every
 * value starts at null, false or 0, so an absent field takes that default. Unknown ids are skipped
 * so the read position still reaches the object end.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end offset of this object's payload; the loop must not read beyond it.
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        String uid = null;
        String email = null;
        String displayName = null;
        String photoUrl = null;
        String tenantId = null;
        String accessToken = null;
        String refreshToken = null;
        boolean emailVerified = false;
        boolean anonymous = false;
        // Example: a parcel with only field 1 yields a UserInfo with that uid, all other strings
        // null, both flags false and expiry 0.
        int expiry = 0;
        // A repeated id overwrites its earlier value, so the last one read wins.
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uid = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    emailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    anonymous = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    accessToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    expiry = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    refreshToken = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading ran past the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        // Argument order follows UserInfo's constructor.
        return new UserInfo(uid, email, displayName, photoUrl, emailVerified, tenantId, anonymous, accessToken, expiry, refreshToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}

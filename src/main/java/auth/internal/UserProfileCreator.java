/*
 * Rebuilds a UserProfile from a SafeParcel. It reads each field header up to the object's end,
 * routes ids 2 to 14 into locals, and passes them all to the full constructor in one call.
 */
package auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import auth.credentials.SessionCredential;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class UserProfileCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new UserProfile[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's data. The loop stops there, and ensureAtEnd
        // then checks that the last read ended exactly on it, throwing
        // SafeParcelReader.ParseException otherwise.
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        // Locals start at the values a missing field should get: false, 0 and null. The
        // constructor then swaps a null providerData or mfaEnrollments for an empty holder or
        // list. So a parcel holding only ids 2 and 12 yields that user id and anonymous flag, 0
        // timestamps, an empty provider holder and an empty enrollment list.
        boolean emailVerified = false;
        String photoUrl = null;
        String email = null;
        boolean anonymous = false;
        String name = null;
        String userId = null;
        com.google.android.gms.internal.firebase_auth_api.j8_2 providerData = null;
        String tenantId = null;
        String refreshToken = null;
        SessionCredential sessionCredential = null;
        ArrayList mfaEnrollments = null;
        long creationTimestamp = 0;
        long lastSignInTimestamp = 0;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            // The ids mirror UserProfile.writeToParcel, and changing one side alone would put
            // values into the wrong fields. A repeated id keeps the last value read.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    userId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    emailVerified = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    providerData = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.internal.firebase_auth_api.j8_2.CREATOR);
                    break;
                case 8:
                    tenantId = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    refreshToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    creationTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 11:
                    lastSignInTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    anonymous = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    sessionCredential = SafeParcelReader.createParcelable(parcel, header, SessionCredential.CREATOR);
                    break;
                case 14:
                    mfaEnrollments = SafeParcelReader.createTypedList(parcel, header, com.google.android.gms.internal.firebase_auth_api.i8_2.CREATOR);
                    break;
                // Any id outside 2 to 14, id 1 included, is skipped by the size in its header, so
                // the fields after it are still read from the right position.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        // Arguments go in the same order as field ids 2 to 14, which matches the constructor's
        // parameter order.
        return new UserProfile(userId, name, emailVerified, email, photoUrl, providerData, tenantId, refreshToken, creationTimestamp, lastSignInTimestamp, anonymous, sessionCredential, mfaEnrollments);
    }
}

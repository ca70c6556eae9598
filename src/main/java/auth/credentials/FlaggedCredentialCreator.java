/*
 * Rebuilds a FlaggedCredential from a safe parcel. Fields 2 and 3 are the display name and photo
 * URL strings, and fields 4 and 5 are the two remove flags. Every other id, including 1, is
 * skipped. Absent fields keep null or false.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlaggedCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the end position of this object's payload, so the loop below reads headers only
        // up to it.
        int validatedDataPosition = SafeParcelReader.validateObjectHeader(parcel);
        boolean removeDisplayName = false;
        String displayName = null;
        String photoUrl = null;
        boolean removePhoto = false;
        while (parcel.dataPosition() < validatedDataPosition) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested checks act as a switch on field id; a repeated id overwrites the earlier
            // value.
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            removePhoto = SafeParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        removeDisplayName = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    photoUrl = SafeParcelReader.createString(parcel, header);
                }
            } else {
                displayName = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading ran past the end position, which signals a corrupt field length.
        SafeParcelReader.ensureAtEnd(parcel, validatedDataPosition);
        // Argument order is display name, photo URL, then the field-4 flag and the field-5 flag.
        return new FlaggedCredential(displayName, photoUrl, removeDisplayName, removePhoto);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlaggedCredential[size];
    }
}

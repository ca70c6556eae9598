// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a verify-assertion request of nine text fields, kept across a parcel.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class w8_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<w8_2> CREATOR = new Parcelable.Creator<w8_2>() {
        @Override
        public w8_2 createFromParcel(Parcel parcel) {
            String[] fields = new String[9];
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int id = SafeParcelReader.getFieldId(header);
                if (id >= 1 && id <= fields.length) {
                    fields[id - 1] = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new w8_2(fields[0], fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8]);
        }

        @Override
        public w8_2[] newArray(int size) {
            return new w8_2[size];
        }
    };

    private final String[] fields;

    public w8_2(String idToken, String accessToken, String providerId, String email, String pendingToken,
            String secret, String requestUri, String tenantId, String nonce) {
        fields = new String[] {idToken, accessToken, providerId, email, pendingToken, secret, requestUri, tenantId, nonce};
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        for (int i = 0; i < fields.length; i++) {
            SafeParcelWriter.writeString(parcel, i + 1, fields[i], false);
        }
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

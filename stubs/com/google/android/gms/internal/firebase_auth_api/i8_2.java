// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): the multi-factor enrolment info of a user; the stand-in holds no fields.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class i8_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<i8_2> CREATOR = new Parcelable.Creator<i8_2>() {
        @Override
        public i8_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new i8_2();
        }

        @Override
        public i8_2[] newArray(int size) {
            return new i8_2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}

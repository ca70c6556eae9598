// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a user's list of sign-in providers, kept in memory (a parcel carries it empty).
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

import auth.internal.ProviderInfo;

public final class j8_2 extends AbstractSafeParcelable {
    public static final Parcelable.Creator<j8_2> CREATOR = new Parcelable.Creator<j8_2>() {
        @Override
        public j8_2 createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel));
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new j8_2();
        }

        @Override
        public j8_2[] newArray(int size) {
            return new j8_2[size];
        }
    };

    private final List<ProviderInfo> providers = new ArrayList<>();

    public static j8_2 e0(j8_2 other) {
        j8_2 copy = new j8_2();
        copy.providers.addAll(other.providers);
        return copy;
    }

    public List<ProviderInfo> f0() {
        return providers;
    }

    // The provider entries are not parcelable in this stand-in, so a parcel carries an empty list.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: a multi-factor sign-in session: six text fields and the pending request, kept across a parcel.
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.w8_2;

public final class SessionCredential extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<SessionCredential> CREATOR = new SessionCredentialCreator();

    private final String first;
    private final String second;
    private final String third;
    private final w8_2 request;
    private final String fifth;
    private final String sixth;
    private final String seventh;

    public SessionCredential(String first, String second, String third, w8_2 request, String fifth,
            String sixth, String seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.request = request;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    // Field numbers as SessionCredentialCreator reads them.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, first, false);
        SafeParcelWriter.writeString(parcel, 2, second, false);
        SafeParcelWriter.writeString(parcel, 3, third, false);
        SafeParcelWriter.writeParcelable(parcel, 4, request, flags, false);
        SafeParcelWriter.writeString(parcel, 5, fifth, false);
        SafeParcelWriter.writeString(parcel, 6, sixth, false);
        SafeParcelWriter.writeString(parcel, 7, seventh, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}

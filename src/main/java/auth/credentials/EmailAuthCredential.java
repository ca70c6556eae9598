/*
 * Email credential holding an address plus a password, an email link, or both, and an optional ID
 * token taken from a user. The constructor rejects an empty email and requires a non-empty
 * password or link. copy rebuilds the object through that same constructor, so the same checks run
 * again. writeToParcel writes the five values as safe-parcel fields 1 to 5.
 */
package auth.credentials;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EmailAuthCredential extends AuthCredential {
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailAuthCredentialCreator();

    public String email;

    public String password;

    public final String emailLink;

    public String idToken;

    public boolean idTokenSet;

    @Override
    public final AuthCredential copy() {
        return new EmailAuthCredential(this.email, this.password, this.emailLink, this.idToken, this.idTokenSet);
    }

    @Override
    public String getProvider() {
        return "password";
    }

    /**
     * Example: password "x" gives "password" even when a link is also set. A null or empty
     * password gives "emailLink", and the constructor guarantees the link is non-empty in that
     * case. getProvider returns "password" either way.
     */
    public String getSignInMethod() {
        if (!TextUtils.isEmpty(this.password)) {
            return "password";
        }
        return "emailLink";
    }

    /**
     * Mutates and returns this same instance rather than a copy. idTokenSet becomes true even if
     * the user returns a null token.
     */
    public final EmailAuthCredential withIdToken(FirebaseUser user) {
        this.idToken = user.getIdToken();
        this.idTokenSet = true;
        return this;
    }

    public final String getIdToken() {
        return this.idToken;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getEmailLink() {
        return this.emailLink;
    }

    public final boolean hasEmailLink() {
        return !TextUtils.isEmpty(this.emailLink);
    }

    public final boolean isIdTokenSet() {
        return this.idTokenSet;
    }

    public EmailAuthCredential(String email, String password, String emailLink, String idToken, boolean idTokenSet) {
        // checkNotEmpty throws on a null or empty email and returns the value otherwise.
        this.email = Preconditions.checkNotEmpty(email);
        // TextUtils.isEmpty treats null and "" alike, so only the case where both are missing
        // fails.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(emailLink)) {
            throw new IllegalArgumentException("Cannot create an EmailAuthCredential without a password or emailLink.");
        }
        this.password = password;
        this.emailLink = emailLink;
        this.idToken = idToken;
        this.idTokenSet = idTokenSet;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 are the wire contract with the reading side. Passing false means null
        // strings are left out rather than written as null markers.
        int parcelHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.email, false);
        SafeParcelWriter.writeString(parcel, 2, this.password, false);
        SafeParcelWriter.writeString(parcel, 3, this.emailLink, false);
        SafeParcelWriter.writeString(parcel, 4, this.idToken, false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.idTokenSet);
        SafeParcelWriter.finishObjectHeader(parcel, parcelHeader);
    }
}

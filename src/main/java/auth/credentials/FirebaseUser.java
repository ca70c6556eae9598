/*
 * Abstract signed-in user contract that is both a safe parcelable and a ProviderInfo. It exposes
 * identity values, the ID token, the last g8_2 token and provider data. setEnrolledFactors and
 * setLastToken change the user in place. withProviders returns a FirebaseUser built by the
 * subclass from the given provider list.
 */
package auth.credentials;

import com.google.android.gms.internal.firebase_auth_api.g8_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public abstract class FirebaseUser extends AbstractSafeParcelable implements ProviderInfo {
    public abstract FirebaseUser copy();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getIdToken();

    public abstract g8_2 getLastToken();

    public abstract List<? extends ProviderInfo> getProviderData();

    public abstract List<String> getProviderIds();

    public abstract String getUid();

    public abstract UserMetadata getUserMetadata();

    public abstract boolean isAnonymous();

    public abstract void setEnrolledFactors(List<EnrolledFactor> factors);

    public abstract void setLastToken(g8_2 token);

    public abstract FirebaseUser withProviders(List<? extends ProviderInfo> providers);
}

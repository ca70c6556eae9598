/*
 * Abstract parcelable credential: each subclass reports its provider id and returns a copy of
 * itself.
 */
package auth.credentials;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential extends AbstractSafeParcelable {
    public abstract String getProvider();

    public abstract AuthCredential copy();
}

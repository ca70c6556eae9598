package auth.credentials;

import parcel.ParcelableBase;

/**
 * Base for sign-in credentials. The subclasses shown implement copy by building a new instance
 * from their fields.
 */
public abstract class AuthCredential extends ParcelableBase {
    public abstract String getProvider();

    public abstract AuthCredential copy();
}

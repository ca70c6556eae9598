package auth.credentials;

import parcel.ParcelableType;

/**
 * Marker interface that adds no members to ParcelableType.
 */
public interface UserParcelable extends ParcelableType {}

package auth.credentials;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Marker interface that adds no members to SafeParcelable.
 */
public interface UserParcelable extends SafeParcelable {}

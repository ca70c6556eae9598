/*
 * Builder for a c5_2 message whose starting value comes from c5_2.w(); it adds no setters of its
 * own.
 */
package auth.internal;

public final class ConfigBuilder extends com.google.android.gms.internal.firebase_auth_api.y9_2<com.google.android.gms.internal.firebase_auth_api.c5_2, ConfigBuilder> implements ProtoAccessor {
    public ConfigBuilder(ConfigAccess access) {
        super(com.google.android.gms.internal.firebase_auth_api.c5_2.w());
    }
}

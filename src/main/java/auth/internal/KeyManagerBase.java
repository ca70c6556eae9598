/*
 * Generic base over two c_2 subtypes. It passes the first class and the varargs list of e0_2
 * factories to its f0_2 superclass.
 */
package auth.internal;

public abstract class KeyManagerBase<KeyProtoT extends com.google.android.gms.internal.firebase_auth_api.c_2, PublicKeyProtoT extends com.google.android.gms.internal.firebase_auth_api.c_2> extends com.google.android.gms.internal.firebase_auth_api.f0_2<KeyProtoT> {
    @SafeVarargs
    public KeyManagerBase(Class<KeyProtoT> primitiveClass, Class<PublicKeyProtoT> keyClass, com.google.android.gms.internal.firebase_auth_api.e0_2<?, KeyProtoT>... primitiveFactories) {
        super(primitiveClass, primitiveFactories);
    }
}

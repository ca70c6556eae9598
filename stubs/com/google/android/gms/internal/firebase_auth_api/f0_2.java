// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a key type manager: the key class and its primitive factories.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class f0_2<K> {
    public final Class<K> keyClass;
    public final e0_2<?, K>[] factories;

    @SafeVarargs
    public f0_2(Class<K> keyClass, e0_2<?, K>... factories) {
        this.keyClass = keyClass;
        this.factories = factories;
    }
}

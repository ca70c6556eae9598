// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a factory of crypto primitives for one key type.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class e0_2<P, K> {
}

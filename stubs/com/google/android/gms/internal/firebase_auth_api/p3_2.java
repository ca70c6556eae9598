// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): a key template proto.
package com.google.android.gms.internal.firebase_auth_api;

public final class p3_2 implements c_2 {
}

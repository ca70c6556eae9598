// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): an encryption key proto.
package com.google.android.gms.internal.firebase_auth_api;

public final class k4_2 implements c_2 {
}

// Stand-in for a Firebase Auth SDK internal (named as the code in auth/ names it): the protobuf message type that key protos extend.
package com.google.android.gms.internal.firebase_auth_api;

public interface c_2 {
}

// Stand-in for Firebase Authentication's sign-in result; the stand-in never produces one.
package com.google.firebase.auth;

public interface AuthResult {
}

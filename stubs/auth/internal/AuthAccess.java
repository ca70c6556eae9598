// Stand-in for a Firebase Auth SDK internal that auth/ names: the access token that lets SDK code use a package-private constructor.
package auth.internal;

public final class AuthAccess {
    private AuthAccess() {
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: when a user was created and last signed in.
package auth.credentials;

public interface UserMetadata {
}

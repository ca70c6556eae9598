// Stand-in for a Firebase Auth SDK internal that auth/ names: an event that the SDK's listeners are told of.
package auth.credentials;

public final class AuthEvent {
}

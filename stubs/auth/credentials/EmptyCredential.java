// Stand-in for a Firebase Auth SDK internal that auth/ names: a credential with no fields.
package auth.credentials;

public final class EmptyCredential {
}

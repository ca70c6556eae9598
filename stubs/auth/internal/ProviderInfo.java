// Stand-in for a Firebase Auth SDK internal that auth/ names: one sign-in provider entry kept in a user profile.
package auth.internal;

public interface ProviderInfo {
}

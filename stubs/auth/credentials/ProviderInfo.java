// Stand-in for a Firebase Auth SDK internal that auth/ names: what a signed-in user exposes of one sign-in provider.
package auth.credentials;

public interface ProviderInfo {
}

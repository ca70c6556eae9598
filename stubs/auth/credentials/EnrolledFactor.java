// Stand-in for a Firebase Auth SDK internal that auth/ names: a second sign-in factor a user enrolled.
package auth.credentials;

public interface EnrolledFactor {
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: a credential of two text fields.
package auth.credentials;

public final class TwoStringCredential {
    public final String first;
    public final String second;

    public TwoStringCredential(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: a credential of one text field.
package auth.credentials;

public final class SimpleCredential {
    public final String value;

    public SimpleCredential(String value) {
        this.value = value;
    }
}

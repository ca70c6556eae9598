// Stand-in for a Firebase Auth SDK internal that auth/ names: receives the answer of one call to the sign-in service, or its error text.
package auth.internal;

public interface ResponseCallback {
    void onSuccess(Object response);

    void onFailure(String errorMessage);
}

// Stand-in for a Firebase Auth SDK internal that auth/ names: a provider id with the user info it gave.
package auth.internal;

import auth.credentials.UserInfo;

public final class ProviderData {
    public final String providerId;
    public final UserInfo userInfo;

    public ProviderData(String providerId, UserInfo userInfo) {
        this.providerId = providerId;
        this.userInfo = userInfo;
    }
}

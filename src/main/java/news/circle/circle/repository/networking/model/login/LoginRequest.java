package news.circle.circle.repository.networking.model.login;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Pairs a provider name with its LoginParams. The two are set separately and never checked against
 * each other.
 */
@Keep()
public class LoginRequest {

    @a_2
    @c_2("params")
    private LoginParams params;

    @a_2
    @c_2("provider")
    private String provider;

    public LoginParams getParams() {
        return params;
    }

    public String getProvider() {
        return provider;
    }

    public void setParams(LoginParams params) {
        this.params = params;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

}

/*
 * Outer login request body: the LoginParams object goes under params and the provider string under
 * provider, so the server sees both at the top level of one JSON object.
 */
package news.circle.circle.repository.networking.model.login;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep()
public class LoginRequest {

    @Expose
    @SerializedName("params")
    private LoginParams params;

    @Expose
    @SerializedName("provider")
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

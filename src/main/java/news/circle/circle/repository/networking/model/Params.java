/*
 * Gson-mapped parameter set holding an access token, an id, a phone string and a token refresh
 * interval in seconds, each read and replaced through plain getters and setters.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Params {

    /**
     * Snake-case JSON keys map to camelCase fields here, so code must use the Java names.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * This is a boxed Integer, so it is null when the key is missing and must be checked before
     * unboxing.
     */
    @Expose
    @SerializedName("token_refresh_interval_sec")
    private Integer tokenRefreshIntervalSec;

    public String getAccessToken() {
        return accessToken;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getTokenRefreshIntervalSec() {
        return tokenRefreshIntervalSec;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTokenRefreshIntervalSec(Integer tokenRefreshIntervalSec) {
        this.tokenRefreshIntervalSec = tokenRefreshIntervalSec;
    }
}

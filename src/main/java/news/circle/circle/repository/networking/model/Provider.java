/*
 * Gson-mapped provider entry holding an "_id", a provider name string and a nested Params object,
 * with getters and setters that pass them through.
 */
package news.circle.circle.repository.networking.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Provider {

    @Expose
    @SerializedName("_id")
    private String id;
    /**
     * This is null when the "params" key is absent, so chained calls such as
     * getParams().getAccessToken() need a null check first.
     */
    @Expose
    @SerializedName("params")
    private Params params;
    @Expose
    @SerializedName("provider")
    private String provider;

    public String getId() {
        return id;
    }

    public Params getParams() {
        return params;
    }

    public String getProvider() {
        return provider;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}

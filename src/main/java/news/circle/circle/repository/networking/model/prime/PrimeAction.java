/*
 * Gson-mapped action with a type, a protocol string and a PrimeRest object under rest.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class PrimeAction {
    /**
     * type and protocol are free strings that nothing here restricts to known values, and rest is
     * null when its key is absent.
     */
    @SerializedName("type")
    @Expose
    private String type;


    @SerializedName("protocol")
    @Expose
    private String protocol;

    @SerializedName("rest")
    @Expose
    private PrimeRest rest;

    public String getProtocol() {
        return protocol;
    }

    public PrimeRest getRest() {
        return rest;
    }

    public String getType() {
        return type;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRest(PrimeRest rest) {
        this.rest = rest;
    }

    public void setType(String type) {
        this.type = type;
    }
}

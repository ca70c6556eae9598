/*
 * Gson model for an action made of a nested deeplink object, a protocol string, a nested rest
 * object and a type string. Unlike several models beside it, it does not implement Parcelable, so
 * it cannot be written into a Parcel directly.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Action {

    @SerializedName("deeplink")
    @Expose
    private Deeplink deeplink;
    /**
     * Protocol and type are plain strings; nothing here limits them to known values.
     */
    @SerializedName("protocol")
    @Expose
    private String protocol;
    @SerializedName("rest")
    @Expose
    private Rest rest;
    @SerializedName("type")
    @Expose
    private String type;

    public Deeplink getDeeplink() {
        return deeplink;
    }

    public String getProtocol() {
        return protocol;
    }

    public Rest getRest() {
        return rest;
    }

    public String getType() {
        return type;
    }

    public void setDeeplink(Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRest(Rest rest) {
        this.rest = rest;
    }

    public void setType(String type) {
        this.type = type;
    }

}

/*
 * Gson request body that holds one string under the JSON key "deeplink". It is null, and so
 * omitted under Gson's defaults, until setDeeplink is called.
 */
package news.circle.circle.repository.networking.model.channels;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DefDLRequest {
    @Expose
    @SerializedName(value = "deeplink")
    private String deeplink;

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }
}

/*
 * Holds tehsil settings that Gson reads from the "tehsilConfig" object: a deeplink string, two
 * integers and an enabled flag. Because the numbers and flag are primitives, a missing key leaves
 * 0 or false, while a missing deeplink stays null.
 */
package news.circle.circle.repository.networking.configs;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TehsilConfig {

    @Expose
    @SerializedName("deeplink")
    private String deeplink ;
    @Expose
    @SerializedName("factor")
    private int factor ;
    @Expose
    @SerializedName("initialAOSIndex")
    private int initialAOSIndex;
    /**
     * SerializedName pins the key to "isEnabled", so the is-prefixed field name and the
     * isEnabled/setEnabled accessor names have no effect on the JSON.
     */
    @Expose
    @SerializedName("isEnabled")
    private boolean isEnabled ;

    public String getDeeplink() {
        return deeplink;
    }

    public int getFactor() {
        return factor;
    }

    public int getInitialAOSIndex() {
        return initialAOSIndex;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setInitialAOSIndex(int initialAOSIndex) {
        this.initialAOSIndex = initialAOSIndex;
    }
}

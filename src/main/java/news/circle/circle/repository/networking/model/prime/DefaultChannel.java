/*
 * Gson-mapped channel entry with a name, a deeplink, an image and a colorCode, each kept exactly
 * as the string received.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DefaultChannel {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Stored as text with no parsing or format check here, so code turning it into a colour must
     * handle null or malformed values itself.
     */
    @SerializedName("colorCode")
    @Expose
    private String colorCode;

    public String getColorCode() {
        return colorCode;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}

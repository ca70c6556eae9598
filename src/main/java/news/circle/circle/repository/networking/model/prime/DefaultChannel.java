package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * One entry in DefaultChannelData.channels. colorCode, image and deeplink are kept as raw Strings,
 * and any of them can be null, so parse and load them defensively.
 */
@Keep
public class DefaultChannel {
    @c_2("name")
    @a_2
    private String name;

    @c_2("deeplink")
    @a_2
    private String deeplink;

    @c_2("image")
    @a_2
    private String image;

    @c_2("colorCode")
    @a_2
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

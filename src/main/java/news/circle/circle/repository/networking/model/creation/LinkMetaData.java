/*
 * Link preview data (domain, title and image strings plus an isFetched flag) that
 * BaseTextComponent holds in its metaData field. isFetched reads false until it is set or supplied
 * by the JSON, and nothing here ties it to whether the string fields are filled.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LinkMetaData {

    @Expose
    @SerializedName("domain")
    private String domain;

    @Expose
    @SerializedName("metaTitle")
    private String metaTitle;

    @Expose
    @SerializedName("metaImage")
    private String metaImage;

    @Expose
    @SerializedName("isFetched")
    private boolean isFetched;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMetaTitle() {
        return metaTitle;
    }

    public void setMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public String getMetaImage() {
        return metaImage;
    }

    public void setMetaImage(String metaImage) {
        this.metaImage = metaImage;
    }

    public boolean isFetched() {
        return isFetched;
    }

    public void setFetched(boolean fetched) {
        isFetched = fetched;
    }
}

package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import serialization.ApiField;
import serialization.JsonKey;

/**
 * Link preview data. The string fields may be null.
 */
@Keep
public class LinkMetaData {

    @ApiField
    @JsonKey("domain")
    private String domain;

    @ApiField
    @JsonKey("metaTitle")
    private String metaTitle;

    @ApiField
    @JsonKey("metaImage")
    private String metaImage;

    /**
     * Defaults to false until set.
     */
    @ApiField
    @JsonKey("isFetched")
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

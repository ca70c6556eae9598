/*
 * Gson request body for one content item in a story submission; CreateStoryRequest carries a list
 * of these under contents. It holds text fields, a locality and handle, tag and media-id lists, a
 * free-form media_metadata map and ContentMedia entries. The accessors only store and return
 * values, and nothing here keeps media_length in step with activeMedias or rawMedias, so whatever
 * the caller sets is what gets sent.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreateContentRequest {

    @Expose
    @SerializedName("layout")
    private String layout;

    /**
     * media_length is a primitive int, so it is written even when unset and defaults to 0; number
     * is a boxed Integer, so when it is left null Gson omits it by default instead of sending 0.
     */
    @Expose
    @SerializedName("media_length")
    private int media_length;

    @SerializedName("number")
    @Expose
    private Integer number;

    @SerializedName("locality")
    @Expose
    private String locality;

    @SerializedName("handle")
    @Expose
    private String handle;

    @SerializedName("activeMedias")
    @Expose
    private List<String> activeMedias;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("longText")
    @Expose
    private String longText;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("permalink")
    @Expose
    private String permalink;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("tags")
    @Expose
    private List<String> tags;

    /**
     * The values are typed Object, so Gson writes each one by its runtime class; when read back,
     * nested JSON objects come out as LinkedTreeMap and numbers as Double, not as their original
     * types.
     */
    @SerializedName("media_metadata")
    @Expose
    private HashMap<String, Object> media_metadata;

    /**
     * The explicit null is the same as the default for an object field; under Gson's default
     * settings a null list is left out of the JSON rather than sent as an empty array.
     */
    @SerializedName("rawMedias")
    @Expose
    private List<ContentMedia> rawMedias = null;

    public List<String> getActiveMedias() {
        return activeMedias;
    }

    public String getDescription() {
        return description;
    }

    public String getHandle() {
        return handle;
    }

    public String getLayout() {
        return layout;
    }

    public String getLocality() {
        return locality;
    }

    public String getLongText() {
        return longText;
    }

    public int getMedia_length() {
        return media_length;
    }

    public HashMap<String, Object> getMedia_metadata() {
        return media_metadata;
    }

    public Integer getNumber() {
        return number;
    }

    public String getPermalink() {
        return permalink;
    }

    public List<ContentMedia> getRawMedias() {
        return rawMedias;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setActiveMedias(List<String> activeMedias) {
        this.activeMedias = activeMedias;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public void setMedia_length(int media_length) {
        this.media_length = media_length;
    }

    public void setMedia_metadata(HashMap<String, Object> media_metadata) {
        this.media_metadata = media_metadata;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setRawMedias(List<ContentMedia> rawMedias) {
        this.rawMedias = rawMedias;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

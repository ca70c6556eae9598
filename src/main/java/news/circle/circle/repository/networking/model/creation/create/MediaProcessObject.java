/*
 * Gson data object for one entry in CreateMediaRequest's mediaRequests list, grouping a handle, a
 * template name and status strings with the EditableMedia list, voTexts and MediaTag list; the
 * accessors store and return references without copying.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class MediaProcessObject {
    @SerializedName("handle")
    @Expose
    private String handle;

    @SerializedName("medias")
    @Expose
    private List<EditableMedia> medias;

    /**
     * Nothing here checks that the size of this list matches medias.
     */
    @SerializedName("voTexts")
    @Expose
    private List<String> voTexts;

    @SerializedName("template")
    @Expose
    private String template;

    /**
     * voStatus and status start as explicit null, and under Gson's default settings null fields
     * are left out when serialized, so these keys appear only after a setter stores a value.
     */
    @SerializedName("voStatus")
    @Expose
    private String voStatus = null;

    @SerializedName("status")
    @Expose
    private String status = null;

    /**
     * These tags are MediaTag objects, not the String tags of the request classes, so they
     * serialize as nested JSON objects.
     */
    @Expose
    @SerializedName("tags")
    private List<MediaTag> tags;

    public String getHandle() {
        return handle;
    }

    public List<EditableMedia> getMedias() {
        return medias;
    }

    public String getStatus() {
        return status;
    }

    public List<MediaTag> getTags() {
        return tags;
    }

    public String getTemplate() {
        return template;
    }

    public String getVoStatus() {
        return voStatus;
    }

    public List<String> getVoTexts() {
        return voTexts;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setMedias(List<EditableMedia> medias) {
        this.medias = medias;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<MediaTag> tags) {
        this.tags = tags;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setVoStatus(String voStatus) {
        this.voStatus = voStatus;
    }

    public void setVoTexts(List<String> voTexts) {
        this.voTexts = voTexts;
    }
}

package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

/**
 * One media processing entry inside CreateMediaRequest. Here template is a plain String, not a
 * TemplateData object as in other models.
 */
@Keep
public class MediaProcessObject {
    @JsonKey("handle")
    @ApiField
    private String handle;

    @JsonKey("medias")
    @ApiField
    private List<EditableMedia> medias;

    @JsonKey("voTexts")
    @ApiField
    private List<String> voTexts;

    @JsonKey("template")
    @ApiField
    private String template;

    /**
     * voStatus and status start as null, the same as the default, and stay null until their
     * setters run.
     */
    @JsonKey("voStatus")
    @ApiField
    private String voStatus = null;

    @JsonKey("status")
    @ApiField
    private String status = null;

    /**
     * These tags are MediaTag objects, unlike the string tag lists in the story and content
     * requests.
     */
    @ApiField
    @JsonKey("tags")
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

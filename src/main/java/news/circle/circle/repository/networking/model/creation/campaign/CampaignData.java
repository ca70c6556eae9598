/*
 * Gson data object for a campaign and the templates attached to it, along with level, genre and
 * tag labels and a soft-delete flag. Fields map to JSON keys through @SerializedName, and the
 * accessors neither copy nor validate, so absent keys yield null lists and a false flag.
 */
package news.circle.circle.repository.networking.model.creation.campaign;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.creation.TemplateData;

@Keep
public class CampaignData {
    @SerializedName("campaignId")
    @Expose
    private String campaignId;

    @SerializedName("genres")
    @Expose
    private List<String> genres;

    @SerializedName("level")
    @Expose
    private String level;

    /**
     * softDelete is a primitive, so a campaign whose JSON lacks the key reads as not deleted.
     */
    @SerializedName("softDelete")
    @Expose
    private boolean softDelete;

    @SerializedName("tags")
    @Expose
    private List<String> tags;

    /**
     * Uses the same TemplateData type as TemplateObject.getTemplates(), and the getter returns the
     * stored list, not a copy.
     */
    @SerializedName("templates")
    @Expose
    private List<TemplateData> templates;

    public String getCampaignId() {
        return campaignId;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getLevel() {
        return level;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<TemplateData> getTemplates() {
        return templates;
    }

    public boolean isSoftDelete() {
        return softDelete;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSoftDelete(boolean softDelete) {
        this.softDelete = softDelete;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTemplates(List<TemplateData> templates) {
        this.templates = templates;
    }
}

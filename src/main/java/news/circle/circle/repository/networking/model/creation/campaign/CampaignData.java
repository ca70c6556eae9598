package news.circle.circle.repository.networking.model.creation.campaign;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

import news.circle.circle.repository.networking.model.creation.TemplateData;

/**
 * Campaign model with its own template list. softDelete is only a stored flag, and a soft-deleted
 * campaign keeps all its other fields. Code that must skip such campaigns has to check
 * isSoftDelete() itself.
 */
@Keep
public class CampaignData {
    @JsonKey("campaignId")
    @ApiField
    private String campaignId;

    @JsonKey("genres")
    @ApiField
    private List<String> genres;

    @JsonKey("level")
    @ApiField
    private String level;

    @JsonKey("softDelete")
    @ApiField
    private boolean softDelete;

    @JsonKey("tags")
    @ApiField
    private List<String> tags;

    @JsonKey("templates")
    @ApiField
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

package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

import news.circle.circle.repository.networking.model.pagination.TrialInfo;

@Keep
public class TemplateObject {

    /**
     * The explicit false is the value a boolean field gets anyway. Unlike most fields here it has
     * a setter paired with an is-getter: setExpanded and isExpanded.
     */
    @JsonKey("isExpanded")
    @ApiField
    private boolean isExpanded = false;

    /**
     * The list getters return the stored list itself, not a copy. Changes made through them are
     * seen by this object, and the getters return null until a setter runs.
     */
    @JsonKey("allowedMedia")
    @ApiField
    private List<String> allowedMedia;

    @JsonKey("blueStrip")
    @ApiField
    private TrialInfo blueStrip;

    @JsonKey("contentEducation")
    @ApiField
    private ContentEducation contentEducation;

    @JsonKey("flash")
    @ApiField
    private CreationGuideline flash;

    @JsonKey("rulesMessage")
    @ApiField
    private String rulesMessage;

    @JsonKey("tehsilTabName")
    @ApiField
    private String tehsilTabName;

    @JsonKey("templates")
    @ApiField
    private List<TemplateData> templates;

    /**
     * These three are primitive booleans, so "absent" and false cannot be told apart. Both read as
     * false.
     */
    @JsonKey("isCreationTooltipEnabled")
    @ApiField
    private boolean isCreationTooltipEnabled;

    @JsonKey("showRulesDisclaimer")
    @ApiField
    private boolean showRulesDisclaimer;

    @JsonKey("showRulesPopup")
    @ApiField
    private boolean showRulesPopup;

    public List<String> getAllowedMedia() {
        return allowedMedia;
    }

    public TrialInfo getBlueStrip() {
        return blueStrip;
    }

    public ContentEducation getContentEducation() {
        return contentEducation;
    }

    public CreationGuideline getFlash() {
        return flash;
    }

    public String getRulesMessage() {
        return rulesMessage;
    }

    public String getTehsilTabName() {
        return tehsilTabName;
    }

    public List<TemplateData> getTemplates() {
        return templates;
    }

    public boolean isCreationTooltipEnabled() {
        return isCreationTooltipEnabled;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isShowRulesDisclaimer() {
        return showRulesDisclaimer;
    }

    public boolean isShowRulesPopup() {
        return showRulesPopup;
    }

    public void setAllowedMedia(List<String> allowedMedia) {
        this.allowedMedia = allowedMedia;
    }

    public void setBlueStrip(TrialInfo blueStrip) {
        this.blueStrip = blueStrip;
    }

    public void setContentEducation(ContentEducation contentEducation) {
        this.contentEducation = contentEducation;
    }

    public void setCreationTooltipEnabled(boolean creationTooltipEnabled) {
        isCreationTooltipEnabled = creationTooltipEnabled;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFlash(CreationGuideline flash) {
        this.flash = flash;
    }

    public void setRulesMessage(String rulesMessage) {
        this.rulesMessage = rulesMessage;
    }

    public void setShowRulesDisclaimer(boolean showRulesDisclaimer) {
        this.showRulesDisclaimer = showRulesDisclaimer;
    }

    public void setShowRulesPopup(boolean showRulesPopup) {
        this.showRulesPopup = showRulesPopup;
    }

    public void setTehsilTabName(String tehsilTabName) {
        this.tehsilTabName = tehsilTabName;
    }

    public void setTemplates(List<TemplateData> templates) {
        this.templates = templates;
    }
}

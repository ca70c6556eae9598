/*
 * Gson data object for the payload of a template fetch: the list of TemplateData together with the
 * media rules, rule messages and flags that come with it. Each field is bound to a JSON key
 * through @SerializedName. The accessors read or replace fields with no checks, so a key missing
 * from the JSON leaves an object, String or List null and a boolean false. TemplateResponse nests
 * one of these under its data key.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.TrialInfo;

@Keep
public class TemplateObject {

    /**
     * The initializer runs because Gson builds the object through the implicit no-argument
     * constructor, so false stays when the key is absent; the field is read and written through
     * isExpanded() and setExpanded().
     */
    @SerializedName("isExpanded")
    @Expose
    private boolean isExpanded = false;

    @SerializedName("allowedMedia")
    @Expose
    private List<String> allowedMedia;

    @SerializedName("blueStrip")
    @Expose
    private TrialInfo blueStrip;

    @SerializedName("contentEducation")
    @Expose
    private ContentEducation contentEducation;

    @SerializedName("flash")
    @Expose
    private CreationGuideline flash;

    @SerializedName("rulesMessage")
    @Expose
    private String rulesMessage;

    @SerializedName("tehsilTabName")
    @Expose
    private String tehsilTabName;

    @SerializedName("templates")
    @Expose
    private List<TemplateData> templates;

    @SerializedName("isCreationTooltipEnabled")
    @Expose
    private boolean isCreationTooltipEnabled;

    @SerializedName("showRulesDisclaimer")
    @Expose
    private boolean showRulesDisclaimer;

    @SerializedName("showRulesPopup")
    @Expose
    private boolean showRulesPopup;

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * object; getTemplates() behaves the same way.
     */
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

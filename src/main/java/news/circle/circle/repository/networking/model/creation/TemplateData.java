/*
 * Describes one creation template as read through Gson. It covers labels (display, icon, textKey,
 * highlight, extraTitleInfo), flags (redirectToGallery, isVisible, isVOEnabled), layout and web
 * details, the allowed roles, and nested TemplateConstraint, TemplateInfo and TrialInfo objects.
 * Each field has a fixed JSON key and plain get and set access with no checks or derived values.
 * Flags read false whenever their keys are missing, while strings, lists and nested objects read
 * null, so code reading this object has to treat null as absent.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.TrialInfo;

@Keep
public class TemplateData {

    /**
     * A plain string with no format or uniqueness check in this class.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * display name of the template
     */
    @Expose
    @SerializedName("display")
    private String display;

    /**
     * icon url of template.
     */
    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * text key of the template.
     */
    @Expose
    @SerializedName("textKey")
    private String textKey;

    /**
     * redirect user to gallery on select [true/false]
     */
    @Expose
    @SerializedName("redirectToGallery")
    private boolean redirectToGallery;

    /**
     * False when absent, so a template whose JSON leaves out isVisible reads as not visible
     * through isVisible().
     */
    @Expose
    @SerializedName("isVisible")
    private boolean isVisible;

    /**
     * highlight label of the template.
     */
    @Expose
    @SerializedName("highlight")
    private String highlight;

    /**
     * url to a web page
     */
    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("paymentLayout")
    private String paymentLayout;

    /**
     * The key is "blueStrip" but the type is TrialInfo from the pagination package. It is null
     * when absent.
     */
    @Expose
    @SerializedName("blueStrip")
    private TrialInfo blueStrip;
    /**
     * user roles to select template.
     */
    @Expose
    @SerializedName("roles")
    private List<String> roles;

    /**
     * constraints of the template.
     */
    @Expose
    @SerializedName("constraints")
    private TemplateConstraint constraints;

    /**
     * layout and paymentLayout are separate strings, and setting one never changes the other.
     */
    @Expose
    @SerializedName("layout")
    private String layout;

    @Expose
    @SerializedName("disclaimer")
    private String disclaimer;

    /**
     * A nested TemplateInfo that is null when the key is absent.
     */
    @Expose
    @SerializedName("info")
    private TemplateInfo info;

    /**
     * A free-form string, with no constants for its values in this class.
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * name of the web template.
     */
    @Expose
    @SerializedName("webTemplateName")
    private String webTemplateName;

    /* Additional text for the title */
    @Expose
    @SerializedName("extraTitleInfo")
    private String extraTitleInfo;

    /**
     * False when absent. The accessors are isVOEnabled and setVOEnabled, while Gson reads and
     * writes the field under the key "isVOEnabled" regardless of those names.
     */
    @Expose
    @SerializedName("isVOEnabled")
    private boolean isVOEnabled;

    public String getWebTemplateName() {
        return webTemplateName;
    }

    public void setWebTemplateName(String webTemplateName) {
        this.webTemplateName = webTemplateName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTextKey() {
        return textKey;
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    public boolean isRedirectToGallery() {
        return redirectToGallery;
    }

    public void setRedirectToGallery(boolean redirectToGallery) {
        this.redirectToGallery = redirectToGallery;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored list itself, so edits made through it change this template. It is null if
     * the JSON has no roles.
     */
    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    /**
     * May return null. A missing constraints key leaves this null, while a present one without
     * wordLimit gives a word limit of 0, so check for null before calling getWordLimit().
     */
    public TemplateConstraint getConstraints() {
        return constraints;
    }

    public void setConstraints(TemplateConstraint constraints) {
        this.constraints = constraints;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public TemplateInfo getInfo() {
        return info;
    }

    public void setInfo(TemplateInfo info) {
        this.info = info;
    }

    public String getPaymentLayout() {
        return paymentLayout;
    }

    public void setPaymentLayout(String paymentLayout) {
        this.paymentLayout = paymentLayout;
    }

    public String getExtraTitleInfo() {
        return extraTitleInfo;
    }

    public void setExtraTitleInfo(String extraTitleInfo) {
        this.extraTitleInfo = extraTitleInfo;
    }

    public boolean isVOEnabled() {
        return isVOEnabled;
    }

    public void setVOEnabled(boolean VOEnabled) {
        isVOEnabled = VOEnabled;
    }

    public TrialInfo getBlueStrip() {
        return blueStrip;
    }

    public void setBlueStrip(TrialInfo blueStrip) {
        this.blueStrip = blueStrip;
    }
}

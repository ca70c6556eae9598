/*
 * Gson-mapped bundle of profile, locality, template and story details that travel together as one
 * JSON object. Keys bind to fields through @SerializedName, and the accessors store and return
 * values unchanged, with no validation or copying. Every field carries both @Expose and
 * @SerializedName, so the mapping holds whether or not the Gson instance is limited to exposed
 * fields.
 */
package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Locality;

@Keep
public class WebData {
    @SerializedName("profileID")
    @Expose
    private String profileID;

    /**
     * The JSON keys Name and Phone begin with a capital letter, and Gson matches keys
     * case-sensitively, so a payload that sends name or phone leaves these fields null.
     */
    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("Phone")
    @Expose
    private String Phone;

    @SerializedName("accessToken")
    @Expose
    private String accessToken;

    @SerializedName("emailId")
    @Expose
    private String emailId;

    @SerializedName("roles")
    @Expose
    private List<String> roles;

    @SerializedName("locality")
    @Expose
    private Locality locality;

    @SerializedName("cities")
    @Expose
    private List<String> cities;

    @SerializedName("tags")
    @Expose
    private List<String> tags;

    @SerializedName("cityID")
    @Expose
    private String cityID;

    @SerializedName("channelId")
    @Expose
    private String channelId;

    @SerializedName("template")
    @Expose
    private TemplateData template;

    @SerializedName("storyID")
    @Expose
    private String storyID;

    /**
     * view_type is a primitive int, so an absent key yields 0, and that cannot be told apart from
     * an explicit 0.
     */
    @SerializedName("view_type")
    @Expose
    private int view_type;

    /**
     * versionCode is a String, so Gson reads a JSON number here as its text form and writes the
     * value back as a JSON string.
     */
    @SerializedName("versionCode")
    @Expose
    private String versionCode;

    @Expose
    @SerializedName("campaignId")
    private String campaignId;

    /**
     * A primitive boolean: it is false when the key is missing and is written even when never set,
     * unlike the String and List fields, which Gson omits by default when they are null.
     */
    @Expose
    @SerializedName("displayAlertToast")
    private boolean displayAlertToast;

    public String getAccessToken() {
        return accessToken;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<String> getCities() {
        return cities;
    }

    public String getCityID() {
        return cityID;
    }

    public String getEmailId() {
        return emailId;
    }

    public Locality getLocality() {
        return locality;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getProfileID() {
        return profileID;
    }

    public List<String> getRoles() {
        return roles;
    }

    public String getStoryID() {
        return storyID;
    }

    public List<String> getTags() {
        return tags;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getView_type() {
        return view_type;
    }

    public boolean isDisplayAlertToast() {
        return displayAlertToast;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setDisplayAlertToast(boolean displayAlertToast) {
        this.displayAlertToast = displayAlertToast;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    /**
     * The parameter is lower-case and the field is Name, so the bare assignment writes the field
     * without this; setPhone works the same way.
     */
    public void setName(String name) {
        Name = name;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTemplate(TemplateData template) {
        this.template = template;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }
}

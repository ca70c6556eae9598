package news.circle.circle.repository.networking.model.creation;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

import news.circle.circle.repository.networking.model.Locality;

/**
 * Model with profile, locality, template and story fields. No setter validates or adjusts any
 * other field. Each value is stored exactly as given.
 */
@Keep
public class WebData {
    @JsonKey("profileID")
    @ApiField
    private String profileID;

    /**
     * Keys "Name" and "Phone" start with a capital letter, unlike the rest. JSON keys match case
     * exactly, so these keys must keep their spelling.
     */
    @JsonKey("Name")
    @ApiField
    private String Name;

    @JsonKey("Phone")
    @ApiField
    private String Phone;

    /**
     * accessToken, emailId and Phone are plain strings, and their getters return them unchanged.
     */
    @JsonKey("accessToken")
    @ApiField
    private String accessToken;

    @JsonKey("emailId")
    @ApiField
    private String emailId;

    @JsonKey("roles")
    @ApiField
    private List<String> roles;

    @JsonKey("locality")
    @ApiField
    private Locality locality;

    @JsonKey("cities")
    @ApiField
    private List<String> cities;

    @JsonKey("tags")
    @ApiField
    private List<String> tags;

    @JsonKey("cityID")
    @ApiField
    private String cityID;

    @JsonKey("channelId")
    @ApiField
    private String channelId;

    @JsonKey("template")
    @ApiField
    private TemplateData template;

    @JsonKey("storyID")
    @ApiField
    private String storyID;

    /**
     * view_type is a primitive int and reads 0 until set. No value marks it as unset.
     */
    @JsonKey("view_type")
    @ApiField
    private int view_type;

    /**
     * versionCode is a String, not a number. Comparing two of them as text orders "10" before "9"
     * unless they are parsed first.
     */
    @JsonKey("versionCode")
    @ApiField
    private String versionCode;

    @ApiField
    @JsonKey("campaignId")
    private String campaignId;

    @ApiField
    @JsonKey("displayAlertToast")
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

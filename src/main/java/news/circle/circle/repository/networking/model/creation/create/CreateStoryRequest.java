/*
 * Gson request body for submitting a story. It gathers the placement, tags, layout, channels,
 * status, text forms, a CreateContentRequest list, timing and optional question and location data.
 * The caller fills it through setters, and Gson then serializes it whole. Primitive fields are
 * written even when unset, as 0 or false, while null String, List and object fields are left out
 * under Gson's default settings.
 */
package news.circle.circle.repository.networking.model.creation.create;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.creation.BaseTextComponent;

@Keep
public class CreateStoryRequest {

    /**
     * level, locality, localityForLevel and localityBelowLevel are independent Strings; nothing
     * here checks that the three locality values agree with the chosen level.
     */
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("locality")
    private String locality;

    @Expose
    @SerializedName("localityForLevel")
    private String localityForLevel;

    @Expose
    @SerializedName("localityBelowLevel")
    private String localityBelowLevel;

    @Expose
    @SerializedName("tags")
    private List<String> tags;

    @Expose
    @SerializedName("genres")
    private List<String> genres;

    @Expose
    @SerializedName("layout")
    private String layout;

    /**
     * Set only by the caller and never derived from contents, so a request with two content items
     * and no setMedia_length call still sends 0.
     */
    @Expose
    @SerializedName("media_length")
    private int media_length;

    @Expose
    @SerializedName("paymentLayout")
    private String paymentLayout;

    /**
     * Each CreateContentRequest is serialized in place, so its own media_length, tags and metadata
     * nest under this key; a null list is omitted by default rather than sent as [].
     */
    @Expose
    @SerializedName("contents")
    private List<CreateContentRequest> contents = null;

    /**
     * assignedChannels, addChannels and removeChannels are separate lists, and nothing here
     * removes a channel id from one list when it appears in another, so the caller decides which
     * combination is sent.
     */
    @Expose
    @SerializedName("assignedChannels")
    private List<String> assignedChannels;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The story text can travel in three forms: description, descriptionHTML and the
     * descriptionDataModel component list. Each is set on its own, and none is produced from
     * another here.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("descriptionHTML")
    @Expose
    private String descriptionHTML;

    /**
     * Elements are written by their runtime class; when JSON is read back into this field, Gson
     * builds instances of the declared type BaseTextComponent unless a custom adapter is
     * registered.
     */
    @SerializedName("descriptionDataModel")
    @Expose
    private List<BaseTextComponent> descriptionDataModel;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * A primitive int, so a request built without setVersion sends 0.
     */
    @SerializedName("version")
    @Expose
    private int version;

    /**
     * softDelete and isNSFW are primitives, so both are written even when never set, as false.
     */
    @SerializedName("softDelete")
    @Expose
    private boolean softDelete;

    @SerializedName("creationTemplate")
    @Expose
    private String creationTemplate;

    /**
     * Holds a CreationTime object, not a number, so its date, epoch, time and timestamp values
     * nest under this key.
     */
    @SerializedName("time")
    @Expose
    private CreationTime time;

    /**
     * Because the field is named isNSFW, its accessors are isNSFW() and setNSFW(boolean), while
     * the JSON key keeps the is prefix.
     */
    @SerializedName("isNSFW")
    @Expose
    private boolean isNSFW;

    @SerializedName("partnerProvidedThumbnailKey")
    @Expose
    private String partnerProvidedThumbnailKey;

    @SerializedName("addChannels")
    @Expose
    private List<String> addChannels;

    @SerializedName("removeChannels")
    @Expose
    private List<String> removeChannels;

    /**
     * Uses an underscore in both the JSON key and the accessor names, unlike the camel-case keys
     * around it.
     */
    @SerializedName("profile_id")
    @Expose
    private String profile_id;

    @SerializedName("location")
    @Expose
    private ContentLocation location;

    @SerializedName("questionText")
    @Expose
    private String questionText;

    /**
     * questionTextSize and questionBackgroundIndex are Strings, so a size or index number must be
     * turned into text before it is set, and it is sent quoted.
     */
    @SerializedName("questionTextSize")
    @Expose
    private String questionTextSize;

    @SerializedName("questionBackgroundIndex")
    @Expose
    private String questionBackgroundIndex;

    /**
     * Also a String, filled only by the caller; nothing in this class reads the device.
     */
    @SerializedName("screenDensity")
    @Expose
    private String screenDensity;

    @SerializedName("campaignId")
    @Expose
    private String campaignId;

    public List<String> getAddChannels() {
        return addChannels;
    }

    public List<String> getAssignedChannels() {
        return assignedChannels;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public List<CreateContentRequest> getContents() {
        return contents;
    }

    public String getCreationTemplate() {
        return creationTemplate;
    }

    public String getDescription() {
        return description;
    }

    public List<BaseTextComponent> getDescriptionDataModel() {
        return descriptionDataModel;
    }

    public String getDescriptionHTML() {
        return descriptionHTML;
    }

    public List<String> getGenres() {
        return genres;
    }

    public String getLayout() {
        return layout;
    }

    public String getLevel() {
        return level;
    }

    public String getLocality() {
        return locality;
    }

    public String getLocalityBelowLevel() {
        return localityBelowLevel;
    }

    public String getLocalityForLevel() {
        return localityForLevel;
    }

    public ContentLocation getLocation() {
        return location;
    }

    public int getMedia_length() {
        return media_length;
    }

    public String getPartnerProvidedThumbnailKey() {
        return partnerProvidedThumbnailKey;
    }

    public String getPaymentLayout() {
        return paymentLayout;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public String getQuestionBackgroundIndex() {
        return questionBackgroundIndex;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getQuestionTextSize() {
        return questionTextSize;
    }

    public List<String> getRemoveChannels() {
        return removeChannels;
    }

    public String getScreenDensity() {
        return screenDensity;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public CreationTime getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public boolean isNSFW() {
        return isNSFW;
    }

    public boolean isSoftDelete() {
        return softDelete;
    }

    public void setAddChannels(List<String> addChannels) {
        this.addChannels = addChannels;
    }

    public void setAssignedChannels(List<String> assignedChannels) {
        this.assignedChannels = assignedChannels;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setContents(List<CreateContentRequest> contents) {
        this.contents = contents;
    }

    public void setCreationTemplate(String creationTemplate) {
        this.creationTemplate = creationTemplate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionDataModel(List<BaseTextComponent> descriptionDataModel) {
        this.descriptionDataModel = descriptionDataModel;
    }

    public void setDescriptionHTML(String descriptionHTML) {
        this.descriptionHTML = descriptionHTML;
    }

    public void setGenres(List<String> genres) {
        this.genres = genres;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLocalityBelowLevel(String localityBelowLevel) {
        this.localityBelowLevel = localityBelowLevel;
    }

    public void setLocalityForLevel(String localityForLevel) {
        this.localityForLevel = localityForLevel;
    }

    public void setLocation(ContentLocation location) {
        this.location = location;
    }

    public void setMedia_length(int media_length) {
        this.media_length = media_length;
    }

    /**
     * The parameter is NSFW and the field is isNSFW, so the bare assignment writes the field.
     */
    public void setNSFW(boolean NSFW) {
        isNSFW = NSFW;
    }

    public void setPartnerProvidedThumbnailKey(String partnerProvidedThumbnailKey) {
        this.partnerProvidedThumbnailKey = partnerProvidedThumbnailKey;
    }

    public void setPaymentLayout(String paymentLayout) {
        this.paymentLayout = paymentLayout;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public void setQuestionBackgroundIndex(String questionBackgroundIndex) {
        this.questionBackgroundIndex = questionBackgroundIndex;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setQuestionTextSize(String questionTextSize) {
        this.questionTextSize = questionTextSize;
    }

    public void setRemoveChannels(List<String> removeChannels) {
        this.removeChannels = removeChannels;
    }

    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setSoftDelete(boolean softDelete) {
        this.softDelete = softDelete;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTime(CreationTime time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

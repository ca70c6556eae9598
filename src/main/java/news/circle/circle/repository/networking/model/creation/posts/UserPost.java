/*
 * Gson model of one user post, the record found in UserPostsResponse.data lists and in
 * UserStoryResponse.data. Scalar fields are strings plus one boolean flag, and the nested parts
 * are a ChannelInfo, a Locality, and lists of UserPostContent, BaseTextComponent, GenreData and
 * TagData. Every field has @Expose and a @SerializedName equal to its key, so Gson maps it by
 * reflection, and @Keep stops the shrinker from stripping it. Absent keys leave objects and lists
 * null and the flag false. Setters store the reference they are passed, so a list given to a
 * setter stays shared with the caller.
 */
package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Locality;
import news.circle.circle.repository.networking.model.creation.BaseTextComponent;
import news.circle.circle.repository.networking.model.creation.genre.GenreData;
import news.circle.circle.repository.networking.model.creation.tags.TagData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;

@Keep
public class UserPost {

    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("campaignId")
    private String campaignId;

    @Expose
    @SerializedName("channelInfo")
    private ChannelInfo channelInfo;

    /**
     * Each entry is a UserPostContent, which carries its own media list plus a raw object that
     * holds a second media list of the same PostContentMedia type.
     */
    @Expose
    @SerializedName("contents")
    private List<UserPostContent> contents;

    /**
     * The text comes twice, as this plain string and as descriptionDataModel below. Gson fills
     * each from its own key and keeps no link between them, so calling the setter on one leaves
     * the other unchanged.
     */
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("descriptionDataModel")
    private List<BaseTextComponent> descriptionDataModel;

    @Expose
    @SerializedName("genres")
    private List<GenreData> genres;

    /**
     * Gson uses the field's key isNSFW, while the accessors are isNSFW() and setNSFW(). A missing
     * key reads as false.
     */
    @Expose
    @SerializedName("isNSFW")
    private boolean isNSFW;

    @Expose
    @SerializedName("layout")
    private String layout;

    /**
     * level, localityForLevel and localityBelowLevel are three separate strings beside the
     * locality object. Gson fills each one on its own, and no code here checks that they agree.
     */
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("locality")
    private Locality locality;

    @Expose
    @SerializedName("localityBelowLevel")
    private String localityBelowLevel;

    @Expose
    @SerializedName("localityForLevel")
    private String localityForLevel;

    @Expose
    @SerializedName("number")
    private String number;

    @Expose
    @SerializedName("partnerProvidedThumbnailKey")
    private String partnerProvidedThumbnailKey;

    /**
     * The question background index and text size arrive as strings, not numbers, so any numeric
     * use needs parsing by the caller. Gson still accepts bare JSON numbers into these fields and
     * keeps them as text.
     */
    @Expose
    @SerializedName("questionBackgroundIndex")
    private String questionBackgroundIndex;

    @Expose
    @SerializedName("questionText")
    private String questionText;

    @Expose
    @SerializedName("questionTextSize")
    private String questionTextSize;

    /**
     * Holds TagData entries. The list is null when the key is absent and empty when the JSON array
     * is empty.
     */
    @Expose
    @SerializedName("tags")
    private List<TagData> tags;

    @Expose
    @SerializedName("title")
    private String title;

    public String getCampaignId() {
        return campaignId;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public List<UserPostContent> getContents() {
        return contents;
    }

    public String getDescription() {
        return description;
    }

    public List<BaseTextComponent> getDescriptionDataModel() {
        return descriptionDataModel;
    }

    public List<GenreData> getGenres() {
        return genres;
    }

    public String getLayout() {
        return layout;
    }

    public String getLevel() {
        return level;
    }

    public Locality getLocality() {
        return locality;
    }

    public String getLocalityBelowLevel() {
        return localityBelowLevel;
    }

    public String getLocalityForLevel() {
        return localityForLevel;
    }

    public String getNumber() {
        return number;
    }

    public String getPartnerProvidedThumbnailKey() {
        return partnerProvidedThumbnailKey;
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

    public List<TagData> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isNSFW() {
        return isNSFW;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setContents(List<UserPostContent> contents) {
        this.contents = contents;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionDataModel(List<BaseTextComponent> descriptionDataModel) {
        this.descriptionDataModel = descriptionDataModel;
    }

    public void setGenres(List<GenreData> genres) {
        this.genres = genres;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    public void setLocalityBelowLevel(String localityBelowLevel) {
        this.localityBelowLevel = localityBelowLevel;
    }

    public void setLocalityForLevel(String localityForLevel) {
        this.localityForLevel = localityForLevel;
    }

    public void setNSFW(boolean NSFW) {
        isNSFW = NSFW;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPartnerProvidedThumbnailKey(String partnerProvidedThumbnailKey) {
        this.partnerProvidedThumbnailKey = partnerProvidedThumbnailKey;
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

    public void setTags(List<TagData> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}

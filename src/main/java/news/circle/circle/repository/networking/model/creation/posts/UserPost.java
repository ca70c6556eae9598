package news.circle.circle.repository.networking.model.creation.posts;

import androidx.annotation.Keep;

import java.util.List;

import json.ApiField;
import json.JsonKey;

import news.circle.circle.repository.networking.model.Locality;
import news.circle.circle.repository.networking.model.creation.BaseTextComponent;
import news.circle.circle.repository.networking.model.creation.genre.GenreData;
import news.circle.circle.repository.networking.model.creation.tags.TagData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;

/**
 * One post, as returned in UserPostsResponse (a list) and UserStoryResponse (a single post).
 * Getters hand back the stored lists themselves, not copies, so changing a returned list changes
 * this post.
 */
@Keep
public class UserPost {

    @ApiField
    @JsonKey("_id")
    private String _id;

    @ApiField
    @JsonKey("campaignId")
    private String campaignId;

    @ApiField
    @JsonKey("channelInfo")
    private ChannelInfo channelInfo;

    @ApiField
    @JsonKey("contents")
    private List<UserPostContent> contents;

    /**
     * description and descriptionDataModel are set independently. Changing one does not rebuild
     * the other, so a caller that edits the text must update both.
     */
    @ApiField
    @JsonKey("description")
    private String description;

    @ApiField
    @JsonKey("descriptionDataModel")
    private List<BaseTextComponent> descriptionDataModel;

    @ApiField
    @JsonKey("genres")
    private List<GenreData> genres;

    /**
     * Starts false when never set. Accessors are isNSFW() and setNSFW(boolean).
     */
    @ApiField
    @JsonKey("isNSFW")
    private boolean isNSFW;

    @ApiField
    @JsonKey("layout")
    private String layout;

    @ApiField
    @JsonKey("level")
    private String level;

    /**
     * locality is an object, while localityForLevel and localityBelowLevel are plain strings.
     * Nothing here ties them to level or to each other.
     */
    @ApiField
    @JsonKey("locality")
    private Locality locality;

    @ApiField
    @JsonKey("localityBelowLevel")
    private String localityBelowLevel;

    @ApiField
    @JsonKey("localityForLevel")
    private String localityForLevel;

    /**
     * Held as a string, not a number. Parse it before doing arithmetic, and expect null.
     */
    @ApiField
    @JsonKey("number")
    private String number;

    @ApiField
    @JsonKey("partnerProvidedThumbnailKey")
    private String partnerProvidedThumbnailKey;

    /**
     * Also a string even though it names an index. For example, "2" must be parsed to 2 before
     * indexing a list, and null or non-numeric text makes Integer.parseInt throw.
     */
    @ApiField
    @JsonKey("questionBackgroundIndex")
    private String questionBackgroundIndex;

    @ApiField
    @JsonKey("questionText")
    private String questionText;

    /**
     * A string like questionBackgroundIndex, so convert it before using it as a size.
     */
    @ApiField
    @JsonKey("questionTextSize")
    private String questionTextSize;

    /**
     * tags and genres may each be null or empty, since no default list is created here.
     */
    @ApiField
    @JsonKey("tags")
    private List<TagData> tags;

    @ApiField
    @JsonKey("title")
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

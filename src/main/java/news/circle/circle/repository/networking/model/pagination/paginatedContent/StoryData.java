/*
 * Holds one story item as Gson maps it from a JSON response: each field is bound to a fixed JSON
 * key by @SerializedName, and the class does no parsing, checking or deriving of its own. Nested
 * parts such as contents, tags, tabs, comments and nested stories are held as other model types.
 * Counts, indices, sizes and timestamps stay as raw strings for callers to interpret. Getters hand
 * back the stored references as they are and setters replace them, so changing a returned list
 * changes this object too.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Locality;
import news.circle.circle.repository.networking.model.Time;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.creation.TemplateData;
import news.circle.circle.repository.networking.model.pagination.ProfileData;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class StoryData {

    @Expose
    @SerializedName("actor")
    private Actor actor;

    /**
     * The JSON key "object" is read into the same Actor type as actor, so both ends of the story
     * share one shape and are told apart only by key.
     */
    @Expose
    @SerializedName("object")
    private Actor object;

    @Expose
    @SerializedName("deepLink")
    private String deepLink;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("layout")
    private String layout;

    @Expose
    @SerializedName("postPageTitle")
    private String postPageTitle;

    @Expose
    @SerializedName("permalink")
    private String permalink;

    /**
     * The plural key "reactions" fills the singular field reaction, which getReaction and
     * setReaction expose.
     */
    @Expose
    @SerializedName("reactions")
    private Reaction reaction;

    /**
     * The key "views" fills a field named label, reached through getLabel; it is a separate Label
     * instance from reactionsLabel, which comes from its own key.
     */
    @Expose
    @SerializedName("views")
    private Label label;

    @Expose
    @SerializedName("reactionsLabel")
    private Label reactionsLabel;

    /**
     * The key "thumbnailUrl" lands in thumbnail, so getThumbnail returns the URL string exactly as
     * sent.
     */
    @Expose
    @SerializedName("thumbnailUrl")
    private String thumbnail;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("statusTooltip")
    private CreationGuideline statusTooltip;

    @Expose
    @SerializedName("share")
    private ShareStory shareStory;

    /**
     * The key "actions" fills the list field action; getAction returns that list itself.
     */
    @Expose
    @SerializedName("actions")
    private List<ActionComment> action;

    @Expose
    @SerializedName("comments")
    private Comments comments;

    /**
     * The key "profile" fills profileData, which has two getter and setter pairs
     * (getProfile/getProfileData and setProfile/setProfileData) that all touch this one field.
     */
    @Expose
    @SerializedName("profile")
    private ProfileData profileData;

    @Expose
    @SerializedName("fid")
    private String fid;

    /**
     * Boxed Integer rather than int, so it stays null when the key is absent; callers that unbox
     * it into an int without a null check get a NullPointerException.
     */
    @Expose
    @SerializedName("number")
    private Integer number;

    /**
     * The explicit null is the same as Java's default: when "contents" is missing, the list stays
     * null rather than empty, so callers must null-check before iterating; the same holds for
     * magazines, tags, genres and tabs below.
     */
    @Expose
    @SerializedName("contents")
    private List<Content> contents = null;

    @Expose
    @SerializedName("magazines")
    private List<Magazine> magazines = null;

    @Expose
    @SerializedName("tags")
    private List<Tag> tags = null;

    @Expose
    @SerializedName("genres")
    private List<Genre> genres = null;

    @Expose
    @SerializedName("tabs")
    private List<Tab> tabs = null;

    @Expose
    @SerializedName("template")
    private TemplateData template;

    @Expose
    @SerializedName("footer")
    private Footer footer;

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("banner")
    private BannerNudge banner;

    @Expose
    @SerializedName("version")
    private String version;

    @Expose
    @SerializedName("source")
    private String source;

    /**
     * The field keeps the key's underscore, and its accessors follow suit as getSource_info and
     * setSource_info.
     */
    @Expose
    @SerializedName("source_info")
    private SourceInfo source_info;

    @Expose
    @SerializedName("policies")
    private Policies policies;

    /**
     * Defaults to false, so the original thumbnail is shown only when the JSON sends true or a
     * setter sets it.
     */
    @Expose
    @SerializedName(value = "showOriginalThumbnail")
    private boolean showOriginalThumbnail = false;

    @Expose
    @SerializedName(value = "imageDimensions")
    private ImageDimensions imageDimensions;

    @Expose
    @SerializedName("deletionReason")
    private DeletionReason deletionReason;

    /**
     * Primitive booleans such as flag read false when their key is absent, unlike the boxed number
     * field, which reads null.
     */
    @Expose
    @SerializedName("flag")
    private boolean flag;

    @Expose
    @SerializedName(value = "time")
    private Time time;

    @Expose
    @SerializedName("locality")
    private Locality locality;

    @Expose
    @SerializedName("storyLocality")
    private StoryLocality storyLocality;

    @Expose
    @SerializedName("tagInfo")
    private TagInfo tagInfo;

    @Expose
    @SerializedName("channelInfo")
    private ChannelInfo channelInfo;

    /**
     * The key "stories" holds a nested list of FeedData inside this story, reached through
     * getFeedDatas and setFeedDatas.
     */
    @Expose
    @SerializedName("stories")
    private List<FeedData> feedDatas;

    @Expose
    @SerializedName("activities")
    private Activities activities;

    /**
     * The count arrives as a string, not a number, so any arithmetic on it needs parsing by the
     * caller, and that parsing can fail on a malformed value.
     */
    @Expose
    @SerializedName(value = "deletedCount")
    private String deletedCount;

    @Expose
    @SerializedName(value = "isReadMoreVisible")
    private boolean isReadMoreVisible;

    @Expose
    @SerializedName(value = "isPostPageReadMoreVisible")
    private boolean isPostPageReadMoreVisible;

    @Expose
    @SerializedName(value = "showViews")
    private boolean showViews;

    @Expose
    @SerializedName(value = "showActionText")
    private boolean showActionText;

    @Expose
    @SerializedName("showCreationNudge")
    private boolean showCreationNudge;

    @Expose
    @SerializedName(value = "isTextHeavy")
    private boolean isTextHeavy;

    @Expose
    @SerializedName(value = "isStoryEditable")
    private boolean isStoryEditable;

    @Expose
    @SerializedName("feedback")
    private Feedback feedback;

    @Expose
    @SerializedName("feedbackStripData")
    private FeedbackStripData feedbackStripData;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * The class has only the implicit no-arg constructor, so Gson runs this initialiser before
     * filling fields. For example, a story with no "isSharingEnabled" key keeps true, and sharing
     * is off only when the JSON sends false or setSharingEnabled(false) is called.
     */
    @Expose
    @SerializedName(value = "isSharingEnabled")
    private boolean isSharingEnabled = true;

    /**
     * Defaults to false, so time is shown unless the JSON or setHideTime turns this on.
     */
    @Expose
    @SerializedName(value = "hideTime")
    private boolean hideTime = false;

    /**
     * level and the three locality strings after it are separate keys held as plain text; nothing
     * here checks that they agree with the locality or storyLocality objects.
     */
    @Expose
    @SerializedName("level")
    private String level;

    @Expose
    @SerializedName("localityName")
    private String localityName;

    @Expose
    @SerializedName("localityForLevel")
    private String localityForLevel;

    @Expose
    @SerializedName("localityBelowLevel")
    private String localityBelowLevel;

    /**
     * The key "_id" fills id, which is separate from uuid and fid; each comes from its own key and
     * this class does not relate them.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    /**
     * created_on and modified_on are kept as raw strings, with no date parsing or format check
     * here.
     */
    @Expose
    @SerializedName("created_on")
    private String createdOn;

    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;
    @Expose
    @SerializedName("meta")
    private Meta meta;

    @Expose
    @SerializedName("alpha")
    private String alpha;

    @Expose
    @SerializedName("urls")
    private Urls urls;

    /**
     * verificationOptions is a list of plain strings, whereas reportOptions just below holds
     * ReportOptions objects.
     */
    @Expose
    @SerializedName("verificationOptions")
    private List<String> verificationOptions;

    @Expose
    @SerializedName("reportOptions")
    private List<ReportOptions> reportOptions;

    @Expose
    @SerializedName("storyVerificationStatus")
    private String storyVerificationStatus;

    @Expose
    @SerializedName("shareType")
    private String shareType;

    @Expose
    @SerializedName("polishedInfoAttributes")
    private InfoAttributes polishedInfoAttributes;

    /**
     * The question background index and text size are strings even though their names suggest
     * numbers, so any numeric use needs parsing by the caller.
     */
    @Expose
    @SerializedName(value = "questionBackgroundIndex")
    private String questionBackgroundIndex;

    @Expose
    @SerializedName(value = "questionTextSize")
    private String questionTextSize;

    @Expose
    @SerializedName(value = "questionText")
    private String questionText;

    /**
     * Screen density is also held as a string, exactly as sent.
     */
    @Expose
    @SerializedName(value = "screenDensity")
    private String screenDensity;

    @Expose
    @SerializedName(value = "creatorRewards")
    private List<CreatorReward> creatorRewards;

    /**
     * Returns the stored list by reference, not a copy, and returns null when the JSON had no
     * "actions" key.
     */
    public List<ActionComment> getAction() {
        return action;
    }

    public Activities getActivities() {
        return activities;
    }

    public Actor getActor() {
        return actor;
    }

    public String getAlpha() {
        return alpha;
    }

    public BannerNudge getBanner() {
        return banner;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public Comments getComments() {
        return comments;
    }

    public List<Content> getContents() {
        return contents;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public List<CreatorReward> getCreatorRewards() {
        return creatorRewards;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDeletedCount() {
        return deletedCount;
    }

    public DeletionReason getDeletionReason() {
        return deletionReason;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the nested story list as stored; null when "stories" was absent.
     */
    public List<FeedData> getFeedDatas() {
        return feedDatas;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public FeedbackStripData getFeedbackStripData() {
        return feedbackStripData;
    }

    public String getFid() {
        return fid;
    }

    public Footer getFooter() {
        return footer;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Header getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public ImageDimensions getImageDimensions() {
        return imageDimensions;
    }

    public Label getLabel() {
        return label;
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

    public String getLocalityName() {
        return localityName;
    }

    public List<Magazine> getMagazines() {
        return magazines;
    }

    public Meta getMeta() {
        return meta;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    /**
     * May return null. For example, int n = getNumber() throws when the key was missing.
     */
    public Integer getNumber() {
        return number;
    }

    public Actor getObject() {
        return object;
    }

    public String getPermalink() {
        return permalink;
    }

    public Policies getPolicies() {
        return policies;
    }

    public InfoAttributes getPolishedInfoAttributes() {
        return polishedInfoAttributes;
    }

    public String getPostPageTitle() {
        return postPageTitle;
    }

    /**
     * Reads the same field as getProfileData, so both getters always agree; whichever of the two
     * setters ran last decides the value.
     */
    public ProfileData getProfile() {
        return profileData;
    }

    public ProfileData getProfileData() {
        return profileData;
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

    public Reaction getReaction() {
        return reaction;
    }

    public Label getReactionsLabel() {
        return reactionsLabel;
    }

    public List<ReportOptions> getReportOptions() {
        return reportOptions;
    }

    public String getScreenDensity() {
        return screenDensity;
    }

    public ShareStory getShareStory() {
        return shareStory;
    }

    public String getShareType() {
        return shareType;
    }

    public String getSource() {
        return source;
    }

    public SourceInfo getSource_info() {
        return source_info;
    }

    public String getStatus() {
        return status;
    }

    public CreationGuideline getStatusTooltip() {
        return statusTooltip;
    }

    public StoryLocality getStoryLocality() {
        return storyLocality;
    }

    public String getStoryVerificationStatus() {
        return storyVerificationStatus;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Time getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public Urls getUrls() {
        return urls;
    }

    public String getUuid() {
        return uuid;
    }

    public List<String> getVerificationOptions() {
        return verificationOptions;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returns false when "flag" was absent, since the primitive field is never null.
     */
    public boolean isFlag() {
        return flag;
    }

    public boolean isHideTime() {
        return hideTime;
    }

    public boolean isPostPageReadMoreVisible() {
        return isPostPageReadMoreVisible;
    }

    public boolean isReadMoreVisible() {
        return isReadMoreVisible;
    }

    /**
     * Returns true unless the JSON or a setter explicitly set false, because of the field's true
     * initialiser.
     */
    public boolean isSharingEnabled() {
        return isSharingEnabled;
    }

    public boolean isShowActionText() {
        return showActionText;
    }

    public boolean isShowCreationNudge() {
        return showCreationNudge;
    }

    public boolean isShowOriginalThumbnail() {
        return showOriginalThumbnail;
    }

    public boolean isShowViews() {
        return showViews;
    }

    public boolean isStoryEditable() {
        return isStoryEditable;
    }

    public boolean isTextHeavy() {
        return isTextHeavy;
    }

    public void setAction(List<ActionComment> action) {
        this.action = action;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setBanner(BannerNudge banner) {
        this.banner = banner;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }

    /**
     * Stores the given reference without copying; passing null clears the contents, and later
     * changes to the passed list show through getContents.
     */
    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreatorRewards(List<CreatorReward> creatorRewards) {
        this.creatorRewards = creatorRewards;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDeletedCount(String deletedCount) {
        this.deletedCount = deletedCount;
    }

    public void setDeletionReason(DeletionReason deletionReason) {
        this.deletionReason = deletionReason;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeedDatas(List<FeedData> feedDatas) {
        this.feedDatas = feedDatas;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackStripData(FeedbackStripData feedbackStripData) {
        this.feedbackStripData = feedbackStripData;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageDimensions(ImageDimensions imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    public void setLabel(Label label) {
        this.label = label;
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

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public void setMagazines(List<Magazine> magazines) {
        this.magazines = magazines;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setObject(Actor object) {
        this.object = object;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setPolicies(Policies policies) {
        this.policies = policies;
    }

    public void setPolishedInfoAttributes(InfoAttributes polishedInfoAttributes) {
        this.polishedInfoAttributes = polishedInfoAttributes;
    }

    /**
     * The parameter name differs from the is-prefixed field, so the plain assignment needs no this
     * qualifier; the same pattern is used in setReadMoreVisible, setSharingEnabled,
     * setStoryEditable and setTextHeavy.
     */
    public void setPostPageReadMoreVisible(boolean postPageReadMoreVisible) {
        isPostPageReadMoreVisible = postPageReadMoreVisible;
    }

    public void setPostPageTitle(String postPageTitle) {
        this.postPageTitle = postPageTitle;
    }

    /**
     * Writes profileData, the same field setProfileData writes, so the two setters are
     * interchangeable.
     */
    public void setProfile(ProfileData profile) {
        this.profileData = profile;
    }


    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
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


    public void setReaction(Reaction reaction) {
        this.reaction = reaction;
    }

    public void setReactionsLabel(Label reactionsLabel) {
        this.reactionsLabel = reactionsLabel;
    }

    public void setReadMoreVisible(boolean readMoreVisible) {
        isReadMoreVisible = readMoreVisible;
    }

    public void setReportOptions(List<ReportOptions> reportOptions) {
        this.reportOptions = reportOptions;
    }


    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setShareStory(ShareStory shareStory) {
        this.shareStory = shareStory;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * The only way besides JSON to override the true default of isSharingEnabled.
     */
    public void setSharingEnabled(boolean sharingEnabled) {
        isSharingEnabled = sharingEnabled;
    }

    public void setShowActionText(boolean showActionText) {
        this.showActionText = showActionText;
    }

    public void setShowCreationNudge(boolean showCreationNudge) {
        this.showCreationNudge = showCreationNudge;
    }

    public void setShowOriginalThumbnail(boolean showOriginalThumbnail) {
        this.showOriginalThumbnail = showOriginalThumbnail;
    }

    public void setShowViews(boolean showViews) {
        this.showViews = showViews;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Replaces the value from the "source_info" key; the name mirrors that key.
     */
    public void setSource_info(SourceInfo source_info) {
        this.source_info = source_info;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusTooltip(CreationGuideline statusTooltip) {
        this.statusTooltip = statusTooltip;
    }

    public void setStoryEditable(boolean storyEditable) {
        isStoryEditable = storyEditable;
    }

    public void setStoryLocality(StoryLocality storyLocality) {
        this.storyLocality = storyLocality;
    }

    public void setStoryVerificationStatus(String storyVerificationStatus) {
        this.storyVerificationStatus = storyVerificationStatus;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTemplate(TemplateData template) {
        this.template = template;
    }

    public void setTextHeavy(boolean textHeavy) {
        isTextHeavy = textHeavy;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerificationOptions(List<String> verificationOptions) {
        this.verificationOptions = verificationOptions;
    }

    /**
     * Stores the version string as given, with no format check.
     */
    public void setVersion(String version) {
        this.version = version;
    }

}

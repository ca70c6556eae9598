/*
 * Holds one feed story as a mutable bean that travels two ways: as JSON through Gson in toStory
 * and toString, and between Android components as a Parcelable through writeToParcel, the Parcel
 * constructor and CREATOR. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, with the same marker bytes for nullable numbers and booleans, so the
 * two methods have to change together. Identity for equals and hashCode rests on id alone, so
 * hash-based collections treat two stories with the same id as one even when every other field
 * differs. Nested stories sit in a list of Story and go through the same parcel path recursively.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.ads.NativeAd;

import java.util.Date;
import java.util.List;

import com.google.gson.GsonBuilder;

import news.circle.circle.model.LinkPreviewMetaData;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ActionComment;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.BannerNudge;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ChannelInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.DeletionReason;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedbackStripData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FrontendCache;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ImageDimensions;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.InfoAttributes;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ReportOptions;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.SourceInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryLocality;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.TagInfo;
import news.circle.circle.utils.DateLongFormatTypeAdapter;

/**
 * Keeps the class and its members from being removed or renamed by the code shrinker. Gson reads
 * and writes these fields by their names through reflection, so renamed fields would stop matching
 * their JSON keys.
 */
@Keep
public class Story implements Parcelable {
    /**
     * Sole input to equals and hashCode. Two stories with null ids count as equal to each other.
     */
    private String id;
    private String storyID;
    private String title;
    private String description;
    private String permalink;
    private Integer number;
    private String layout;
    private String modifiedOn;
    private String status;
    private String shareType;
    private Long insertedOn;
    private String filter;
    private String deepLink;
    /**
     * Initializers like this one take effect through the no-arg constructor, which Gson uses, so a
     * story parsed from JSON without this key keeps false. The Parcel constructor overwrites the
     * value and can set it back to null.
     */
    private Boolean showVerified = false;
    /**
     * Starts at 12 for stories built with the no-arg constructor or from JSON that lacks the key.
     * A parcelled story gets whatever was written, including null.
     */
    private Integer spanSize = 12;
    private Integer viewType;
    /**
     * Primitive, so it can never be null. It is parcelled as a plain 1 or 0 with no separate null
     * state.
     */
    private boolean storyFlag;
    /**
     * Starts at -1 rather than null. A parcel round trip keeps -1 as a real value because only a
     * null field writes the 0 presence byte.
     */
    private Integer numSelections = -1;
    private Meta meta;
    private Header header;
    private Footer footer;
    private Label label;
    private Label reactionsLabel;
    private Time time;
    private Profile profile;
    private Policies policies;
    private Locality locality;
    private Activity activity;
    private Reaction reaction;
    private ShareStory shareStory;
    private Actor object;
    private Actor actor;
    private Comments comments;
    private Links links;
    private List<Content> contents;
    private List<Genre> genres;
    private List<Magazine> magazines;
    private List<Tag> tags;
    private List<news.circle.circle.repository.networking.model.tabs.Tab> tabs;
    private List<ActionComment> action;
    private String createdOn;
    private Urls urls;
    private InfoAttributes polishedInfoAttributes;
    private BannerNudge bannerNudge;
    private CreationGuideline creationGuideline;
    private List<String> verificationOptions;
    /**
     * Starts at 0 for new and JSON-built stories. The parcel path can restore null, so callers
     * that unbox it must handle both cases.
     */
    private Integer progress = 0;
    private String version;
    private String storyVerificationStatus;
    private Boolean isSharingEnabled;
    private String deletedCount;
    private Boolean isShowOriginalThumbnail;
    private Boolean hideTime;
    private String feedName;
    private FeedbackStripData feedbackStripData;
    private Boolean showViews;
    private StoryLocality storyLocality;
    private ChannelInfo channelInfo;
    private ImageDimensions imageDimensions;
    private SourceInfo source_info;
    private Long userSession;
    /**
     * Child stories of the same type. They go through the same JSON and parcel paths as the outer
     * story, one level per nesting.
     */
    private List<Story> stories;
    private List<CreatorReward> creatorRewards;
    private DeletionReason deletionReason;
    private Boolean isReadMoreVisible;
    private Boolean isStoryEditable;
    /**
     * Starts false but becomes null after a parcel round trip if it was null when written. The
     * tri-state byte keeps null, true and false apart.
     */
    private Boolean isAutoPlaying = false;
    /**
     * Starts at 0. It is parcelled with a presence byte, so null survives a round trip as null.
     */
    private Integer currentAutoPlayIndex = 0;
    private String enteredComment;
    private Boolean showActionText;
    private Boolean isTextHeavy;
    private String tabName;
    private FrontendCache frontendCache;
    private String questionText;
    private String questionTextSize;
    private String questionBackgroundIndex;
    private String screenDensity;
    private Boolean shouldAnimateReaction;
    private Boolean shouldAnimateComment;
    private TagInfo tagInfo;

    private List<ReportOptions> reportOptions;
    private Long timeSpent;
    private String thumbnail;
    private String postPageTitle;
    /**
     * Primitive flag written as 1 or 0 just before uuid at the end of the parcel. It defaults to
     * false.
     */
    private boolean isPostPageReadMoreVisible;
    private String uuid;
    /**
     * Neither this field nor the three below it is written by writeToParcel or read by the Parcel
     * constructor. A story rebuilt from a parcel has all four set to null.
     */
    private LinkPreviewMetaData linkPreviewMetaData;
    /**
     * Held only in memory on the story object. The parcel path skips it, as it does
     * linkPreviewMetaData, feedback and ad.
     */
    private NativeAd fbNativeAd;
    private Feedback feedback;
    private Object ad;

    /**
     * Rebuilds a story by reading values in the same order writeToParcel wrote them. Reading one
     * value too many or too few shifts every later field, so any new field must be added at the
     * same position in both methods. Fields skipped by writeToParcel stay null, and the field
     * initializers run before this body and are then overwritten.
     */
    public Story(Parcel in) {
        id = in.readString();
        storyID = in.readString();
        title = in.readString();
        description = in.readString();
        permalink = in.readString();
        // A leading byte of 0 means writeToParcel saw null and wrote no int. Any other value means
        // an int follows.
        if (in.readByte() == 0) {
            number = null;
        } else {
            number = in.readInt();
        }
        layout = in.readString();
        modifiedOn = in.readString();
        status = in.readString();
        shareType = in.readString();
        // Same presence-byte scheme, carrying a long instead of an int.
        if (in.readByte() == 0) {
            insertedOn = null;
        } else {
            insertedOn = in.readLong();
        }
        filter = in.readString();
        deepLink = in.readString();
        // Tri-state Boolean. 0 decodes to null, 1 to true, and any other value, which
        // writeToParcel sets to 2, to false. For example, a stored false arrives as 2, fails the
        // == 1 test and reads back as false.
        byte tmpShowVerified = in.readByte();
        showVerified = tmpShowVerified == 0 ? null : tmpShowVerified == 1;
        if (in.readByte() == 0) {
            spanSize = null;
        } else {
            spanSize = in.readInt();
        }
        if (in.readByte() == 0) {
            viewType = null;
        } else {
            viewType = in.readInt();
        }
        // The primitive flag has no null state, so any non-zero byte reads as true.
        storyFlag = in.readByte() != 0;
        if (in.readByte() == 0) {
            numSelections = null;
        } else {
            numSelections = in.readInt();
        }
        // Each nested object is read with its own class loader. A null written by writeParcelable
        // comes back as null, so these sixteen reads keep the exact order of the matching writes.
        meta = in.readParcelable(Meta.class.getClassLoader());
        header = in.readParcelable(Header.class.getClassLoader());
        footer = in.readParcelable(Footer.class.getClassLoader());
        label = in.readParcelable(Label.class.getClassLoader());
        reactionsLabel = in.readParcelable(Label.class.getClassLoader());
        time = in.readParcelable(Time.class.getClassLoader());
        profile = in.readParcelable(Profile.class.getClassLoader());
        policies = in.readParcelable(Policies.class.getClassLoader());
        locality = in.readParcelable(Locality.class.getClassLoader());
        activity = in.readParcelable(Activity.class.getClassLoader());
        reaction = in.readParcelable(Reaction.class.getClassLoader());
        shareStory = in.readParcelable(ShareStory.class.getClassLoader());
        object = in.readParcelable(Actor.class.getClassLoader());
        actor = in.readParcelable(Actor.class.getClassLoader());
        comments = in.readParcelable(Comments.class.getClassLoader());
        links = in.readParcelable(Links.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list, and returns
        // an empty list for an empty one. The typed lists therefore keep the null versus empty
        // difference.
        contents = in.createTypedArrayList(Content.CREATOR);
        genres = in.createTypedArrayList(Genre.CREATOR);
        magazines = in.createTypedArrayList(Magazine.CREATOR);
        tags = in.createTypedArrayList(Tag.CREATOR);
        // Uses the fully qualified tab type, so this list does not clash with any other Tab type
        // in this package.
        tabs = in.createTypedArrayList(news.circle.circle.repository.networking.model.tabs.Tab.CREATOR);
        action = in.createTypedArrayList(ActionComment.CREATOR);
        createdOn = in.readString();
        urls = in.readParcelable(Urls.class.getClassLoader());
        polishedInfoAttributes = in.readParcelable(InfoAttributes.class.getClassLoader());
        bannerNudge = in.readParcelable(BannerNudge.class.getClassLoader());
        creationGuideline = in.readParcelable(CreationGuideline.class.getClassLoader());
        // String list counterpart of the typed lists. A null list written by writeStringList reads
        // back as null.
        verificationOptions = in.createStringArrayList();
        // progress loses its 0 default here whenever the writer saw null.
        if (in.readByte() == 0) {
            progress = null;
        } else {
            progress = in.readInt();
        }
        version = in.readString();
        storyVerificationStatus = in.readString();

        // From here on, booleans written as null, true or false use the 0, 1, 2 tri-state byte, as
        // showVerified does above.
        byte tmpIsSharingEnabled = in.readByte();
        isSharingEnabled = tmpIsSharingEnabled == 0 ? null : tmpIsSharingEnabled == 1;
        deletedCount = in.readString();
        byte tmpIsShowOriginalThumbnail = in.readByte();
        isShowOriginalThumbnail = tmpIsShowOriginalThumbnail == 0 ? null : tmpIsShowOriginalThumbnail == 1;
        byte tmpHideTime = in.readByte();
        hideTime = tmpHideTime == 0 ? null : tmpHideTime == 1;
        feedName = in.readString();
        feedbackStripData = in.readParcelable(FeedbackStripData.class.getClassLoader());
        byte tmpShowViews = in.readByte();
        showViews = tmpShowViews == 0 ? null : tmpShowViews == 1;
        storyLocality = in.readParcelable(StoryLocality.class.getClassLoader());
        channelInfo = in.readParcelable(ChannelInfo.class.getClassLoader());
        imageDimensions = in.readParcelable(ImageDimensions.class.getClassLoader());
        source_info = in.readParcelable(SourceInfo.class.getClassLoader());
        if (in.readByte() == 0) {
            userSession = null;
        } else {
            userSession = in.readLong();
        }
        // Recursion: each child story is built by this same constructor through Story.CREATOR, and
        // its whole field sequence is consumed before the outer story reads creatorRewards.
        stories = in.createTypedArrayList(Story.CREATOR);
        creatorRewards = in.createTypedArrayList(CreatorReward.CREATOR);
        deletionReason = in.readParcelable(DeletionReason.class.getClassLoader());
        byte tmpIsReadMoreVisible = in.readByte();
        isReadMoreVisible = tmpIsReadMoreVisible == 0 ? null : tmpIsReadMoreVisible == 1;
        byte tmpIsStoryEditable = in.readByte();
        isStoryEditable = tmpIsStoryEditable == 0 ? null : tmpIsStoryEditable == 1;
        byte tmpIsAutoPlaying = in.readByte();
        isAutoPlaying = tmpIsAutoPlaying == 0 ? null : tmpIsAutoPlaying == 1;
        // currentAutoPlayIndex follows the presence-byte scheme, so its 0 default does not survive
        // if null was written.
        if (in.readByte() == 0) {
            currentAutoPlayIndex = null;
        } else {
            currentAutoPlayIndex = in.readInt();
        }
        enteredComment = in.readString();
        byte tmpShowActionText = in.readByte();
        showActionText = tmpShowActionText == 0 ? null : tmpShowActionText == 1;
        byte tmpIsTextHeavy = in.readByte();
        isTextHeavy = tmpIsTextHeavy == 0 ? null : tmpIsTextHeavy == 1;
        tabName = in.readString();
        frontendCache = in.readParcelable(FrontendCache.class.getClassLoader());
        questionText = in.readString();
        questionTextSize = in.readString();
        questionBackgroundIndex = in.readString();
        screenDensity = in.readString();
        byte tmpShouldAnimateReaction = in.readByte();
        shouldAnimateReaction = tmpShouldAnimateReaction == 0 ? null : tmpShouldAnimateReaction == 1;
        byte tmpShouldAnimateComment = in.readByte();
        shouldAnimateComment = tmpShouldAnimateComment == 0 ? null : tmpShouldAnimateComment == 1;
        tagInfo = in.readParcelable(TagInfo.class.getClassLoader());
        reportOptions = in.createTypedArrayList(ReportOptions.CREATOR);
        if (in.readByte() == 0) {
            timeSpent = null;
        } else {
            timeSpent = in.readLong();
        }
        thumbnail = in.readString();
        postPageTitle = in.readString();
        // Matches the 1 or 0 written for the primitive field near the end of writeToParcel.
        isPostPageReadMoreVisible = in.readByte() != 0;
        // Last value read. It must stay last unless writeToParcel changes its final write to
        // match.
        uuid = in.readString();
    }

    /**
     * Parses JSON into a story using Gson field names as keys, since the builder sets no naming
     * policy. A null input string returns null, and malformed JSON throws a JsonSyntaxException. A
     * new Gson instance is built on every call.
     */
    public static Story toStory(String s) {
        // JSON builder with the long-based Date adapter registered
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateLongFormatTypeAdapter())
                .create()
                .fromJson(s, Story.class);
    }

    /**
     * Static helper that takes the story as an argument. It does not override Object.toString,
     * which stays the inherited one. Gson skips null fields by default, so absent values produce
     * no keys in the output.
     */
    public static String toString(Story story) {
        // JSON builder with the long-based Date adapter registered
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateLongFormatTypeAdapter())
                .create()
                .toJson(story, Story.class);
    }

    /**
     * Two stories are equal only when they have the same concrete class and matching ids. Every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Story
        // even with the same id.
        if (getClass() != obj.getClass())
            return false;
        Story other = (Story) obj;
        // TextUtils.equals treats two nulls as equal, so any two stories without an id compare
        // equal.
        return TextUtils.equals(id, other.id);
    }

    public List<ActionComment> getAction() {
        return action;
    }

    public Activity getActivity() {
        return activity;
    }

    public Actor getActor() {
        return actor;
    }

    /**
     * Typed as Object, so callers must check and cast the runtime type. It is not carried through
     * parcels.
     */
    public Object getAd() {
        return ad;
    }

    /**
     * Returns the boxed value, which can be null after a parcel round trip. Unboxing it straight
     * into a boolean would then throw a NullPointerException.
     */
    public Boolean getAutoPlaying() {
        return isAutoPlaying;
    }

    public BannerNudge getBannerNudge() {
        return bannerNudge;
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

    public CreationGuideline getCreationGuideline() {
        return creationGuideline;
    }

    public List<CreatorReward> getCreatorRewards() {
        return creatorRewards;
    }

    /**
     * Can be null if a null was parcelled, despite the 0 default.
     */
    public Integer getCurrentAutoPlayIndex() {
        return currentAutoPlayIndex;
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

    public String getEnteredComment() {
        return enteredComment;
    }

    /**
     * Always null on a story rebuilt from a parcel, because this field is never parcelled.
     */
    public NativeAd getFbNativeAd() {
        return fbNativeAd;
    }

    public String getFeedName() {
        return feedName;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public FeedbackStripData getFeedbackStripData() {
        return feedbackStripData;
    }

    public String getFilter() {
        return filter;
    }

    public Footer getFooter() {
        return footer;
    }

    public FrontendCache getFrontendCache() {
        return frontendCache;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public Header getHeader() {
        return header;
    }

    public Boolean getHideTime() {
        return hideTime;
    }

    /**
     * The value that drives equals and hashCode.
     */
    public String getId() {
        return id;
    }

    public ImageDimensions getImageDimensions() {
        return imageDimensions;
    }

    public Long getInsertedOn() {
        return insertedOn;
    }

    public Label getLabel() {
        return label;
    }

    public String getLayout() {
        return layout;
    }

    public LinkPreviewMetaData getLinkPreviewMetaData() {
        return linkPreviewMetaData;
    }

    public Links getLinks() {
        return links;
    }

    public Locality getLocality() {
        return locality;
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

    public Integer getNumSelections() {
        return numSelections;
    }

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

    public Profile getProfile() {
        return profile;
    }

    public Integer getProgress() {
        return progress;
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

    /**
     * Boxed tri-state value. Null, true and false are all possible, and parcels preserve all
     * three.
     */
    public Boolean getReadMoreVisible() {
        return isReadMoreVisible;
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

    public Boolean getSharingEnabled() {
        return isSharingEnabled;
    }

    public Boolean getShouldAnimateComment() {
        return shouldAnimateComment;
    }

    public Boolean getShouldAnimateReaction() {
        return shouldAnimateReaction;
    }

    public Boolean getShowActionText() {
        return showActionText;
    }

    public Boolean getShowOriginalThumbnail() {
        return isShowOriginalThumbnail;
    }

    public Boolean getShowViews() {
        return showViews;
    }

    public SourceInfo getSource_info() {
        return source_info;
    }

    public Integer getSpanSize() {
        return spanSize;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this story's children.
     */
    public List<Story> getStories() {
        return stories;
    }

    public Boolean getStoryEditable() {
        return isStoryEditable;
    }

    public String getStoryID() {
        return storyID;
    }

    public StoryLocality getStoryLocality() {
        return storyLocality;
    }

    public String getStoryVerificationStatus() {
        return storyVerificationStatus;
    }

    public String getTabName() {
        return tabName;
    }

    public List<news.circle.circle.repository.networking.model.tabs.Tab> getTabs() {
        return tabs;
    }

    public TagInfo getTagInfo() {
        return tagInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Boolean getTextHeavy() {
        return isTextHeavy;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Time getTime() {
        return time;
    }

    public Long getTimeSpent() {
        return timeSpent;
    }

    public String getTitle() {
        return title;
    }

    public Urls getUrls() {
        return urls;
    }

    public Long getUserSession() {
        return userSession;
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

    public Integer getViewType() {
        return viewType;
    }

    /**
     * Built only from id, so it agrees with equals: equal ids give equal hashes. For example, a
     * null id gives 31 * 1 + 0 = 31, and the id "a" gives 31 + 97 = 128.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /**
     * Primitive getter, so unlike the boxed flags it never returns null.
     */
    public boolean isPostPageReadMoreVisible() {
        return isPostPageReadMoreVisible;
    }

    /**
     * Returns a boxed Boolean despite the is prefix. It can be null after a parcel round trip even
     * though it starts false.
     */
    public Boolean isShowVerified() {
        return showVerified;
    }

    public boolean isStoryFlag() {
        return storyFlag;
    }

    /**
     * Stores the caller's list reference directly. This setter and the other list setters do not
     * copy.
     */
    public void setAction(List<ActionComment> action) {
        this.action = action;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    /**
     * Not parcelled and typed as Object. The value is lost when the story crosses a parcel
     * boundary.
     */
    public void setAd(Object ad) {
        this.ad = ad;
    }

    public void setAutoPlaying(Boolean autoPlaying) {
        isAutoPlaying = autoPlaying;
    }

    public void setBannerNudge(BannerNudge bannerNudge) {
        this.bannerNudge = bannerNudge;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setComments(Comments comments) {
        this.comments = comments;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreationGuideline(CreationGuideline creationGuideline) {
        this.creationGuideline = creationGuideline;
    }

    public void setCreatorRewards(List<CreatorReward> creatorRewards) {
        this.creatorRewards = creatorRewards;
    }

    public void setCurrentAutoPlayIndex(Integer currentAutoPlayIndex) {
        this.currentAutoPlayIndex = currentAutoPlayIndex;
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

    public void setEnteredComment(String enteredComment) {
        this.enteredComment = enteredComment;
    }

    /**
     * Kept only in memory. writeToParcel does not write it.
     */
    public void setFbNativeAd(NativeAd fbNativeAd) {
        this.fbNativeAd = fbNativeAd;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    /**
     * Not part of the parcel format. It must be set again after the story is recreated from a
     * parcel.
     */
    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackStripData(FeedbackStripData feedbackStripData) {
        this.feedbackStripData = feedbackStripData;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public void setFrontendCache(FrontendCache frontendCache) {
        this.frontendCache = frontendCache;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setHideTime(Boolean hideTime) {
        this.hideTime = hideTime;
    }

    /**
     * Changes equals and hashCode. Changing the id of a story already stored in a hash-based set
     * or map key leaves it filed under its old hash.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImageDimensions(ImageDimensions imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    public void setInsertedOn(Long insertedOn) {
        this.insertedOn = insertedOn;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    /**
     * Another in-memory field that the parcel methods do not write or read.
     */
    public void setLinkPreviewMetaData(LinkPreviewMetaData linkPreviewMetaData) {
        this.linkPreviewMetaData = linkPreviewMetaData;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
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

    /**
     * A null set here is parcelled as the 0 presence byte and comes back null, not -1.
     */
    public void setNumSelections(Integer numSelections) {
        this.numSelections = numSelections;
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

    public void setPostPageReadMoreVisible(boolean postPageReadMoreVisible) {
        isPostPageReadMoreVisible = postPageReadMoreVisible;
    }

    public void setPostPageTitle(String postPageTitle) {
        this.postPageTitle = postPageTitle;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * A null here replaces the 0 default and survives a parcel round trip as null.
     */
    public void setProgress(Integer progress) {
        this.progress = progress;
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

    public void setReadMoreVisible(Boolean readMoreVisible) {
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

    public void setSharingEnabled(Boolean sharingEnabled) {
        isSharingEnabled = sharingEnabled;
    }

    public void setShouldAnimateComment(Boolean shouldAnimateComment) {
        this.shouldAnimateComment = shouldAnimateComment;
    }

    public void setShouldAnimateReaction(Boolean shouldAnimateReaction) {
        this.shouldAnimateReaction = shouldAnimateReaction;
    }

    public void setShowActionText(Boolean showActionText) {
        this.showActionText = showActionText;
    }

    public void setShowOriginalThumbnail(Boolean showOriginalThumbnail) {
        isShowOriginalThumbnail = showOriginalThumbnail;
    }

    /**
     * Accepts null, which writeToParcel encodes as 0 and the Parcel constructor decodes back to
     * null.
     */
    public void setShowVerified(Boolean showVerified) {
        this.showVerified = showVerified;
    }

    public void setShowViews(Boolean showViews) {
        this.showViews = showViews;
    }

    public void setSource_info(SourceInfo source_info) {
        this.source_info = source_info;
    }

    /**
     * Overrides the default of 12. A null here is kept as null through parcels.
     */
    public void setSpanSize(Integer spanSize) {
        this.spanSize = spanSize;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Sets the nested children. They must not contain this story or any of its ancestors, because
     * writeToParcel and Gson both follow the list recursively.
     */
    public void setStories(List<Story> stories) {
        this.stories = stories;
    }

    public void setStoryEditable(Boolean storyEditable) {
        isStoryEditable = storyEditable;
    }

    public void setStoryFlag(boolean storyFlag) {
        this.storyFlag = storyFlag;
    }

    public void setStoryID(String storyID) {
        this.storyID = storyID;
    }

    public void setStoryLocality(StoryLocality storyLocality) {
        this.storyLocality = storyLocality;
    }

    public void setStoryVerificationStatus(String storyVerificationStatus) {
        this.storyVerificationStatus = storyVerificationStatus;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabs(List<news.circle.circle.repository.networking.model.tabs.Tab> tabs) {
        this.tabs = tabs;
    }

    public void setTagInfo(TagInfo tagInfo) {
        this.tagInfo = tagInfo;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTextHeavy(Boolean textHeavy) {
        isTextHeavy = textHeavy;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    public void setTimeSpent(Long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }

    public void setUserSession(Long userSession) {
        this.userSession = userSession;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVerificationOptions(List<String> verificationOptions) {
        this.verificationOptions = verificationOptions;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setViewType(Integer viewType) {
        this.viewType = viewType;
    }

    /**
     * Writes the fields that the Parcel constructor reads, in the same order. Nullable Integer and
     * Long fields get a presence byte, boxed Booleans a tri-state byte, and nested objects and
     * lists are handled by Parcel itself. linkPreviewMetaData, fbNativeAd, feedback and ad are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(storyID);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(permalink);
        // The presence byte lets the reader tell null from a value. Without it, a null number
        // would be read as the first bytes of the next field.
        if (number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(number);
        }
        dest.writeString(layout);
        dest.writeString(modifiedOn);
        dest.writeString(status);
        dest.writeString(shareType);
        if (insertedOn == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(insertedOn);
        }
        dest.writeString(filter);
        dest.writeString(deepLink);
        // Encodes null as 0, true as 1 and false as 2, so the reader's == 1 test yields false only
        // for 2. For example, showVerified false writes 2.
        dest.writeByte((byte) (showVerified == null ? 0 : showVerified ? 1 : 2));
        if (spanSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(spanSize);
        }
        if (viewType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(viewType);
        }
        // Primitive flag written as 1 or 0 with no null marker, matching the reader's != 0 test.
        dest.writeByte((byte) (storyFlag ? 1 : 0));
        if (numSelections == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numSelections);
        }
        // writeParcelable writes each nested object's class name before its content, and writes a
        // null marker when the field is null. This keeps the sixteen nested objects aligned with
        // the reads.
        dest.writeParcelable(meta, flags);
        dest.writeParcelable(header, flags);
        dest.writeParcelable(footer, flags);
        dest.writeParcelable(label, flags);
        dest.writeParcelable(reactionsLabel, flags);
        dest.writeParcelable(time, flags);
        dest.writeParcelable(profile, flags);
        dest.writeParcelable(policies, flags);
        dest.writeParcelable(locality, flags);
        dest.writeParcelable(activity, flags);
        dest.writeParcelable(reaction, flags);
        dest.writeParcelable(shareStory, flags);
        dest.writeParcelable(object, flags);
        dest.writeParcelable(actor, flags);
        dest.writeParcelable(comments, flags);
        dest.writeParcelable(links, flags);
        // writeTypedList writes -1 for a null list, and the reader turns that back into null.
        // Empty lists are written as size 0.
        dest.writeTypedList(contents);
        dest.writeTypedList(genres);
        dest.writeTypedList(magazines);
        dest.writeTypedList(tags);
        dest.writeTypedList(tabs);
        dest.writeTypedList(action);
        dest.writeString(createdOn);
        dest.writeParcelable(urls, flags);
        dest.writeParcelable(polishedInfoAttributes, flags);
        dest.writeParcelable(bannerNudge, flags);
        dest.writeParcelable(creationGuideline, flags);
        // String list written in the same slot the reader expects, between creationGuideline and
        // progress.
        dest.writeStringList(verificationOptions);
        if (progress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(progress);
        }
        dest.writeString(version);
        dest.writeString(storyVerificationStatus);
        // Same tri-state encoding as showVerified. It is used for every boxed Boolean below.
        dest.writeByte((byte) (isSharingEnabled == null ? 0 : isSharingEnabled ? 1 : 2));
        dest.writeString(deletedCount);
        dest.writeByte((byte) (isShowOriginalThumbnail == null ? 0 : isShowOriginalThumbnail ? 1 : 2));
        dest.writeByte((byte) (hideTime == null ? 0 : hideTime ? 1 : 2));
        dest.writeString(feedName);
        dest.writeParcelable(feedbackStripData, flags);
        dest.writeByte((byte) (showViews == null ? 0 : showViews ? 1 : 2));
        dest.writeParcelable(storyLocality, flags);
        dest.writeParcelable(channelInfo, flags);
        dest.writeParcelable(imageDimensions, flags);
        dest.writeParcelable(source_info, flags);
        if (userSession == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userSession);
        }
        // Each child story writes its full field sequence by calling this method recursively
        // before creatorRewards is written.
        dest.writeTypedList(stories);
        dest.writeTypedList(creatorRewards);
        dest.writeParcelable(deletionReason, flags);
        dest.writeByte((byte) (isReadMoreVisible == null ? 0 : isReadMoreVisible ? 1 : 2));
        dest.writeByte((byte) (isStoryEditable == null ? 0 : isStoryEditable ? 1 : 2));
        dest.writeByte((byte) (isAutoPlaying == null ? 0 : isAutoPlaying ? 1 : 2));
        if (currentAutoPlayIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(currentAutoPlayIndex);
        }
        dest.writeString(enteredComment);
        dest.writeByte((byte) (showActionText == null ? 0 : showActionText ? 1 : 2));
        dest.writeByte((byte) (isTextHeavy == null ? 0 : isTextHeavy ? 1 : 2));
        dest.writeString(tabName);
        dest.writeParcelable(frontendCache, flags);
        dest.writeString(questionText);
        dest.writeString(questionTextSize);
        dest.writeString(questionBackgroundIndex);
        dest.writeString(screenDensity);
        dest.writeByte((byte) (shouldAnimateReaction == null ? 0 : shouldAnimateReaction ? 1 : 2));
        dest.writeByte((byte) (shouldAnimateComment == null ? 0 : shouldAnimateComment ? 1 : 2));
        dest.writeParcelable(tagInfo, flags);
        dest.writeTypedList(reportOptions);
        // timeSpent uses the presence byte with a long payload, like insertedOn and userSession.
        if (timeSpent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(timeSpent);
        }
        dest.writeString(thumbnail);
        dest.writeString(postPageTitle);
        // Written as 1 or 0 for the primitive field. It must remain second to last, matching the
        // reader.
        dest.writeByte((byte) (isPostPageReadMoreVisible ? 1 : 0));
        // Final write. New fields go after it here and after the uuid read in the Parcel
        // constructor.
        dest.writeString(uuid);
    }

    /**
     * Returns 0 because this class writes no file descriptors into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point Parcel uses to rebuild stories, both for a top-level story and for each element
     * of the nested stories list.
     */
    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel in) {
            return new Story(in);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };

    /**
     * Used by Gson and by manual creation. Only this path keeps the field defaults such as
     * spanSize 12 and numSelections -1 until something overwrites them.
     */
    public Story() {

    }
}

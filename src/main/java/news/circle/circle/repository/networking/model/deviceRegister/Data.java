/*
 * Gson model of the data object inside a DeviceRegisterResponse. It gathers identity fields,
 * version numbers, tokens, update and review settings, feature flags, and lists of messages,
 * events and engage points. Every field is read and written only through its own getter and
 * setter, with no logic in between. Defaults set in field initializers hold whenever a key is
 * absent, because Gson builds the object through its implicit no-argument constructor, which runs
 * them.
 */
package news.circle.circle.repository.networking.model.deviceRegister;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import news.circle.circle.repository.networking.model.pagination.CommunityFeedbackPopup;
import news.circle.circle.repository.networking.model.tabs.TabTitle;

/**
 * Kept through shrinking so Gson can still bind every field by reflection.
 */
@Keep
public class Data {

    /**
     * Version numbers are boxed Integer, so an absent key gives null, and unboxing that into an
     * int throws NullPointerException; the string forms of the versions are in apiVersion and
     * appVersion further down.
     */
    @Expose
    @SerializedName("api_version_number")
    private Integer apiVersionNumber;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("app_version_number")
    private Integer appVersionNumber;
    /**
     * Timestamps are stored as raw strings; nothing here parses them.
     */
    @Expose
    @SerializedName("created_on")
    private String createdOn;
    @Expose
    @SerializedName("modified_on")
    private String modifiedOn;
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    /**
     * Tokens arrive as plain strings and are returned unchanged; fcm and firebaseAuthToken follow
     * the same pattern.
     */
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("fcm")
    private String fcm;
    @Expose
    @SerializedName("number")
    private Integer number;
    @Expose
    @SerializedName("oneLinkId")
    private String oneLinkId;
    /**
     * Bound to the JSON _id key; v further down is bound to __v in the same way.
     */
    @Expose
    @SerializedName("_id")
    private String id;
    /**
     * The explicit null matches the default, so both roles and sessions stay null, not empty, when
     * their keys are missing.
     */
    @Expose
    @SerializedName("roles")
    private List<String> roles = null;
    /**
     * Elements are typed Object, so under Gson's default handling JSON objects become maps, arrays
     * become lists and every number becomes a Double, e.g. 7 reads back as 7.0.
     */
    @Expose
    @SerializedName("sessions")
    private List<Object> sessions = null;
    @Expose
    @SerializedName("__v")
    private Integer v;
    /**
     * Nested Update block. Its own defaults (sessions 0, alpha -1) apply only when the block is
     * present but lacks those keys; with no update key at all, getUpdate returns null.
     */
    @Expose
    @SerializedName("update")
    private Update update;
    @Expose
    @SerializedName("onboardingType")
    private String onboardingType;
    /**
     * The field keeps the is prefix but its setter is setLoginMandatory; it reads false when
     * absent, as does isChannelSelectionMandatory.
     */
    @Expose
    @SerializedName("isLoginMandatory")
    private boolean isLoginMandatory;
    @Expose
    @SerializedName("isChannelSelectionMandatory")
    private boolean isChannelSelectionMandatory;

    /**
     * Both message lists hold TabTitle elements and are null when their keys are missing.
     */
    @Expose
    @SerializedName("secureMessages")
    private List<TabTitle> secureMessages;
    @Expose
    @SerializedName("skipLoginMessages")
    private List<TabTitle> skipLoginMessages;
    /**
     * review and communitySharePopup share the Review type, so both carry initialEngagement,
     * isEnabled and factor.
     */
    @Expose
    @SerializedName("review")
    private Review review;
    @Expose
    @SerializedName("communitySharePopup")
    private Review communitySharePopup;
    /**
     * Comes from the pagination model package, unlike the deviceRegister types used for the other
     * nested blocks.
     */
    @Expose
    @SerializedName("communityFeedbackPopup")
    private CommunityFeedbackPopup communityFeedbackPopup;
    @Expose
    @SerializedName("api_version")
    private String apiVersion;
    @Expose
    @SerializedName("app_version")
    private String appVersion;
    @Expose
    @SerializedName("eventsBaseUrl")
    private String eventsBaseUrl;
    /**
     * Null when the key is absent; the element values are not checked here.
     */
    @Expose
    @SerializedName("eventRetrySegments")
    private List<Integer> eventRetrySegments;
    /**
     * Boxed Integer, so it is null when missing and must be checked before unboxing.
     */
    @Expose
    @SerializedName("device_segment")
    private Integer deviceSegment;
    @Expose
    @SerializedName("firebaseAuthToken")
    private String firebaseAuthToken;
    /**
     * Null, not empty, when the key is missing, so a contains check on it needs a null guard
     * first.
     */
    @Expose
    @SerializedName("excludedEvents")
    private List<String> excludedEvents;
    /**
     * These three defaults (false, true, false) hold when their keys are absent;
     * notificationEnabled is the only one of them that starts true.
     */
    @Expose
    @SerializedName("showNotificationToggle")
    private boolean showNotificationToggle = false;
    @Expose
    @SerializedName("notificationEnabled")
    private boolean notificationEnabled = true;
    @Expose
    @SerializedName("recordable")
    private boolean recordable = false;


    /**
     * Separate from recordable above; each flag has its own key and accessors.
     */
    @Expose
    @SerializedName("shouldRecordScreen")
    private boolean shouldRecordScreen = false;

    @Expose
    @SerializedName("engagePoints")
    private List<EngagePoint> engagePoints;

    /**
     * Both tehsil flags read false unless the reply sets them.
     */
    @Expose
    @SerializedName("showTehsilCircles")
    private boolean showTehsilCircles = false;

    @Expose
    @SerializedName("tehsilFeedAvailable")
    private boolean tehsilFeedAvailable = false;

    /**
     * The field name drops the In of its JSON key upfrontSignInForCreation; the annotation alone
     * decides the key, so the field can be renamed safely as long as the annotation stays. It
     * starts true.
     */
    @Expose
    @SerializedName("upfrontSignInForCreation")
    private boolean upfrontSignForCreation = true;

    /**
     * Feed values are kept as plain strings and are null when absent.
     */
    @Expose
    @SerializedName("creationTapCardFeed")
    private String creationTapCardFeed;

    @Expose
    @SerializedName("suggestedProfileFeed")
    private String suggestedProfileFeed;


    @Expose
    @SerializedName("shouldReplayVideo")
    private boolean shouldReplayVideo = false;

    /**
     * Primitive int that defaults to 1000 when the key is missing; an explicit JSON null also
     * leaves 1000, because Gson does not assign null to primitive fields.
     */
    @Expose
    @SerializedName("initialBufferToStartVideo")
    private int initialBufferToStartVideo = 1000;

    public String getAccessToken() {
        return accessToken;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Integer getApiVersionNumber() {
        return apiVersionNumber;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Integer getAppVersionNumber() {
        return appVersionNumber;
    }

    public CommunityFeedbackPopup getCommunityFeedbackPopup() {
        return communityFeedbackPopup;
    }

    public Review getCommunitySharePopup() {
        return communitySharePopup;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getCreationTapCardFeed() {
        return creationTapCardFeed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getDeviceSegment() {
        return deviceSegment;
    }

    /**
     * Returns the stored list itself, so edits by a caller show up in this object; the other list
     * getters behave the same way.
     */
    public List<EngagePoint> getEngagePoints() {
        return engagePoints;
    }

    public List<Integer> getEventRetrySegments() {
        return eventRetrySegments;
    }

    public String getEventsBaseUrl() {
        return eventsBaseUrl;
    }

    public List<String> getExcludedEvents() {
        return excludedEvents;
    }

    public String getFcm() {
        return fcm;
    }

    public String getFirebaseAuthToken() {
        return firebaseAuthToken;
    }

    public String getId() {
        return id;
    }

    public Integer getNumber() {
        return number;
    }

    public String getOneLinkId() {
        return oneLinkId;
    }

    public String getOnboardingType() {
        return onboardingType;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public List<String> getRoles() {
        return roles;
    }

    public List<Object> getSessions() {
        return sessions;
    }

    public List<TabTitle> getSecureMessages() {
        return secureMessages;
    }

    public List<TabTitle> getSkipLoginMessages() {
        return skipLoginMessages;
    }

    public Review getReview() {
        return review;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Value of the __v key.
     */
    public Integer getV() {
        return v;
    }

    public String getSuggestedProfileFeed() {
        return suggestedProfileFeed;
    }

    public Update getUpdate() {
        return update;
    }

    public boolean isChannelSelectionMandatory() {
        return isChannelSelectionMandatory;
    }

    public boolean isLoginMandatory() {
        return isLoginMandatory;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public boolean isShouldRecordScreen() {
        return shouldRecordScreen;
    }

    public boolean isShowNotificationToggle() {
        return showNotificationToggle;
    }

    public boolean isShowTehsilCircles() {
        return showTehsilCircles;
    }

    public boolean isTehsilFeedAvailable() {
        return tehsilFeedAvailable;
    }

    public boolean isShouldReplayVideo() {
        return shouldReplayVideo;
    }

    /**
     * Named getRecordable rather than isRecordable, unlike the other boolean getters here.
     */
    public boolean getRecordable() {
        return recordable;
    }

    /**
     * Setters only assign: none validates or copies its argument, so passing null clears a field,
     * lists included.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setApiVersionNumber(Integer apiVersionNumber) {
        this.apiVersionNumber = apiVersionNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionNumber(Integer appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }

    public void setChannelSelectionMandatory(boolean channelSelectionMandatory) {
        isChannelSelectionMandatory = channelSelectionMandatory;
    }

    public void setCommunityFeedbackPopup(CommunityFeedbackPopup communityFeedbackPopup) {
        this.communityFeedbackPopup = communityFeedbackPopup;
    }

    public void setCommunitySharePopup(Review communitySharePopup) {
        this.communitySharePopup = communitySharePopup;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCreationTapCardFeed(String creationTapCardFeed) {
        this.creationTapCardFeed = creationTapCardFeed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSegment(Integer deviceSegment) {
        this.deviceSegment = deviceSegment;
    }

    public void setEngagePoints(List<EngagePoint> engagePoints) {
        this.engagePoints = engagePoints;
    }

    public void setEventRetrySegments(List<Integer> eventRetrySegments) {
        this.eventRetrySegments = eventRetrySegments;
    }

    public void setEventsBaseUrl(String eventsBaseUrl) {
        this.eventsBaseUrl = eventsBaseUrl;
    }

    public void setExcludedEvents(List<String> excludedEvents) {
        this.excludedEvents = excludedEvents;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public void setFirebaseAuthToken(String firebaseAuthToken) {
        this.firebaseAuthToken = firebaseAuthToken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoginMandatory(boolean loginMandatory) {
        isLoginMandatory = loginMandatory;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOneLinkId(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public void setOnboardingType(String onboardingType) {
        this.onboardingType = onboardingType;
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setReview(Review review) {
        this.review = review;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setSecureMessages(List<TabTitle> secureMessages) {
        this.secureMessages = secureMessages;
    }

    public void setSessions(List<Object> sessions) {
        this.sessions = sessions;
    }

    public void setShouldRecordScreen(boolean shouldRecordScreen) {
        this.shouldRecordScreen = shouldRecordScreen;
    }

    public void setShouldReplayVideo(boolean shouldReplayVideo) {
        this.shouldReplayVideo = shouldReplayVideo;
    }

    public void setShowNotificationToggle(boolean showNotificationToggle) {
        this.showNotificationToggle = showNotificationToggle;
    }

    public void setShowTehsilCircles(boolean showTehsilCircles) {
        this.showTehsilCircles = showTehsilCircles;
    }

    public void setSkipLoginMessages(List<TabTitle> skipLoginMessages) {
        this.skipLoginMessages = skipLoginMessages;
    }

    public void setSuggestedProfileFeed(String suggestedProfileFeed) {
        this.suggestedProfileFeed = suggestedProfileFeed;
    }

    public void setTehsilFeedAvailable(boolean tehsilFeedAvailable) {
        this.tehsilFeedAvailable = tehsilFeedAvailable;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }

    public void setV(Integer v) {
        this.v = v;
    }


    /**
     * Reads the field bound to upfrontSignInForCreation, which is true unless the reply sets it
     * otherwise.
     */
    public boolean isUpfrontSignForCreation() {
        return upfrontSignForCreation;
    }

    public void setUpfrontSignForCreation(boolean upfrontSignForCreation) {
        this.upfrontSignForCreation = upfrontSignForCreation;
    }

    /**
     * Returns 1000 unless the reply supplied a different number.
     */
    public int getInitialBufferToStartVideo() {
        return initialBufferToStartVideo;
    }

    public void setInitialBufferToStartVideo(int initialBufferToStartVideo) {
        this.initialBufferToStartVideo = initialBufferToStartVideo;
    }

}

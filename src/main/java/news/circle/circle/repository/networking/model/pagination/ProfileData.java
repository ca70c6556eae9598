/*
 * Models the profile object that Gson builds from a JSON response. Each JSON key named in
 * @SerializedName is paired with a private field and exposed through plain getters and setters
 * that contain no logic or checks. Gson fills the fields by reflection, and the rest of the app
 * reads them or overwrites them through setters, so one instance is mutable state shared by
 * everyone holding it. Nested objects and lists are held by reference. A key missing from the JSON
 * leaves its field at the Java default: null for objects, lists and boxed types, and false for
 * primitive booleans.
 */
package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Devices;
import news.circle.circle.repository.networking.model.Locality;
import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.Phone;
import news.circle.circle.repository.networking.model.Provider;
import news.circle.circle.repository.networking.model.Store;
import news.circle.circle.repository.networking.model.channels.ChannelTooltip;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.BannerNudge;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;
import news.circle.circle.repository.networking.model.post.Activities;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class ProfileData {

    @SerializedName("_id")
    @Expose
    private String id;

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("creationFlow")
    @Expose
    private String creationFlow;

    @SerializedName("phone")
    @Expose
    private Phone phone;

    /**
     * The "__v" key is held as an Integer, so an absent key gives null rather than 0, and unboxing
     * it without a check throws.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("shareCard")
    @Expose
    private String shareCard;

    @SerializedName("shareMessage")
    @Expose
    private String shareMessage;

    @SerializedName("cities")
    @Expose
    private List<String> cities;

    @SerializedName("trialInfo")
    @Expose
    private TrialInfo trialInfo;

    @SerializedName("name")
    @Expose
    private Name name;

    /**
     * The JSON key "dateOfBirth" is stored in a field named birthday and reached through
     * getBirthday/setBirthday, whereas ProfileRequest keeps the same key under the name
     * dateOfBirth.
     */
    @SerializedName("dateOfBirth")
    @Expose
    private String birthday;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("original")
    @Expose
    private String original;

    /**
     * This is a primitive, so a missing key or a JSON null leaves it false, and a profile whose
     * key was not sent cannot be told apart from one sent as false.
     */
    @SerializedName("is_verified")
    @Expose
    private boolean isVerified;

    /**
     * This is a boxed Boolean that stays null when the key is absent. Writing if (getNew()) on
     * such an object throws a NullPointerException during unboxing.
     */
    @SerializedName("is_new")
    @Expose
    private Boolean isNew;

    @SerializedName("verification_image_url")
    @Expose
    private String verificationImageUrl;

    /**
     * Two accessor pairs read and write this one field: getAbout/setAbout and
     * getDescription/setDescription. A value set through either pair is seen through both.
     */
    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("created_on")
    @Expose
    private String createdOn;

    @SerializedName("modified_on")
    @Expose
    private String modifiedOn;

    @SerializedName("last_login_on")
    @Expose
    private String lastLoginOn;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("age")
    @Expose
    private String age;

    @SerializedName("occupation")
    @Expose
    private String occupation;

    /**
     * circleEducation and circleCreationEducation share the CircleEducation type and differ only
     * in the JSON key that fills them.
     */
    @SerializedName("circleEducation")
    @Expose
    private CircleEducation circleEducation;

    @SerializedName("circleCreationEducation")
    @Expose
    private CircleEducation circleCreationEducation;

    @SerializedName("number")
    @Expose
    private Integer number;

    @SerializedName("location")
    @Expose
    private Location location;

    /**
     * Here locality is a Locality object, while ProfileRequest holds the same key as a plain
     * String, so the value cannot be copied straight from one class to the other.
     */
    @SerializedName("locality")
    @Expose
    private Locality locality;

    @SerializedName("stats")
    @Expose
    private List<Stat> stats;

    /**
     * The plural key "contents" fills the singular field content.
     */
    @SerializedName("contents")
    @Expose
    private ProfileContent content;

    @SerializedName("activities")
    @Expose
    private Activities activities;

    /**
     * The explicit null matches the default a field gets anyway. Like tabs and identifiers, this
     * list stays null unless the key is present, so iterate it only after a null check.
     */
    @SerializedName("providers")
    @Expose
    private List<Provider> providers = null;

    @SerializedName("store")
    @Expose
    private Store store;

    /**
     * This list is null when "tabs" is absent.
     */
    @SerializedName("tabs")
    @Expose
    private List<Tab> tabs = null;

    @SerializedName("channelRole")
    @Expose
    private String channelRole;

    @SerializedName("devices")
    @Expose
    private Devices devices;

    @SerializedName("availableCircleDeeplink")
    @Expose
    private String availableCircleDeeplink;

    /**
     * This list is null when "identifiers" is absent.
     */
    @SerializedName("identifiers")
    @Expose
    private List<String> identifiers = null;

    @SerializedName("roles")
    @Expose
    private List<String> roles;

    @SerializedName("postingChannels")
    @Expose
    private List<ChannelPosting> postingChannels;

    @SerializedName("savedCards")
    @Expose
    private List<SavedCardInfo> savedCards;

    /**
     * This is a primitive, so it is false when the key is missing.
     */
    @SerializedName("showWallet")
    @Expose
    private boolean showWallet;

    /**
     * The value of "access_token" is held as received; this class does nothing to it beyond
     * storing and returning it.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;

    @SerializedName("tooltips")
    @Expose
    private Tooltips tooltips;

    /**
     * The key "badge" fills profileBadge. primeBadge below uses the same ProfileBadge type under a
     * different key.
     */
    @SerializedName("badge")
    @Expose
    private ProfileBadge profileBadge;

    @SerializedName("primeBadge")
    @Expose
    private ProfileBadge primeBadge;

    @SerializedName("touchPoints")
    @Expose
    private TouchPoints touchPoints;

    @SerializedName("banner")
    @Expose
    private BannerNudge banner;

    @SerializedName("rewardBadge")
    @Expose
    private CreatorReward rewardBadge;

    /**
     * This is a boxed Boolean reached through getCreationDisabled/setCreationDisabled, and it is
     * null when the key is absent.
     */
    @SerializedName("isCreationDisabled")
    @Expose
    private Boolean isCreationDisabled;

    /**
     * This is a primitive, so it reads false when the key is absent. Its accessors are
     * isTehsilMandatoryForCreation and setTehsilMandatoryForCreation.
     */
    @SerializedName("isTehsilMandatoryForCreation")
    @Expose
    private boolean isTehsilMandatoryForCreation;

    @SerializedName("ads")
    @Expose
    private List<ProfileAd> ads;

    @SerializedName("subscribeTooltip")
    @Expose
    private ChannelTooltip subscribeTooltip;

    /**
     * The key "autoPlay" fills profileAutoPlay.
     */
    @SerializedName("autoPlay")
    @Expose
    private ProfileAutoPlay profileAutoPlay;

    @SerializedName("communityFeedbackPopup")
    @Expose
    private CommunityFeedbackPopup communityFeedbackPopup;

    /**
     * The key "postsFlash" is read into a CreationGuideline object.
     */
    @SerializedName("postsFlash")
    @Expose
    private CreationGuideline postsFlash;

    public CommunityFeedbackPopup getCommunityFeedbackPopup() {
        return communityFeedbackPopup;
    }

    public void setCommunityFeedbackPopup(CommunityFeedbackPopup communityFeedbackPopup) {
        this.communityFeedbackPopup = communityFeedbackPopup;
    }

    public ProfileAutoPlay getProfileAutoPlay() {
        return profileAutoPlay;
    }

    public void setProfileAutoPlay(ProfileAutoPlay profileAutoPlay) {
        this.profileAutoPlay = profileAutoPlay;
    }

    public ChannelTooltip getSubscribeTooltip() {
        return subscribeTooltip;
    }

    public void setSubscribeTooltip(ChannelTooltip subscribeTooltip) {
        this.subscribeTooltip = subscribeTooltip;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this profile
     * too.
     */
    public List<ProfileAd> getAds() {
        return ads;
    }

    public void setAds(List<ProfileAd> ads) {
        this.ads = ads;
    }

    public boolean isTehsilMandatoryForCreation() {
        return isTehsilMandatoryForCreation;
    }

    public void setTehsilMandatoryForCreation(boolean tehsilMandatoryForCreation) {
        isTehsilMandatoryForCreation = tehsilMandatoryForCreation;
    }

    /**
     * Returns the boxed value as stored, null when the key was absent. Compare it with
     * Boolean.TRUE rather than unboxing it directly.
     */
    public Boolean getCreationDisabled() {
        return isCreationDisabled;
    }

    public void setCreationDisabled(Boolean creationDisabled) {
        isCreationDisabled = creationDisabled;
    }

    public CreatorReward getRewardBadge() {
        return rewardBadge;
    }

    public void setRewardBadge(CreatorReward rewardBadge) {
        this.rewardBadge = rewardBadge;
    }

    public BannerNudge getBanner() {
        return banner;
    }

    public void setBanner(BannerNudge banner) {
        this.banner = banner;
    }

    public TouchPoints getTouchPoints() {
        return touchPoints;
    }

    public void setTouchPoints(TouchPoints touchPoints) {
        this.touchPoints = touchPoints;
    }

    public ProfileBadge getPrimeBadge() {
        return primeBadge;
    }

    public void setPrimeBadge(ProfileBadge primeBadge) {
        this.primeBadge = primeBadge;
    }

    /**
     * Reads the same description field as getDescription.
     */
    public String getAbout() {
        return description;
    }

    /**
     * Writes the same description field as setDescription, so whichever of the two is called last
     * wins.
     */
    public void setAbout(String description) {
        this.description = description;
    }

    public ProfileBadge getProfileBadge() {
        return profileBadge;
    }

    public void setProfileBadge(ProfileBadge profileBadge) {
        this.profileBadge = profileBadge;
    }

    /**
     * Reads the "is_verified" key; the matching setter, setVerified, sits further down.
     */
    public boolean isVerified() {
        return isVerified;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getAvailableCircleDeeplink() {
        return availableCircleDeeplink;
    }

    public void setAvailableCircleDeeplink(String availableCircleDeeplink) {
        this.availableCircleDeeplink = availableCircleDeeplink;
    }

    public Tooltips getTooltips() {
        return tooltips;
    }

    public void setTooltips(Tooltips tooltips) {
        this.tooltips = tooltips;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isShowWallet() {
        return showWallet;
    }

    public void setShowWallet(boolean showWallet) {
        this.showWallet = showWallet;
    }

    public CircleEducation getCircleEducation() {
        return circleEducation;
    }

    public CircleEducation getCircleCreationEducation() {
        return circleCreationEducation;
    }

    public void setCircleCreationEducation(
            CircleEducation circleCreationEducation) {
        this.circleCreationEducation = circleCreationEducation;
    }

    public void setCircleEducation(CircleEducation circleEducation) {
        this.circleEducation = circleEducation;
    }

    public String getCreationFlow() {
        return creationFlow;
    }

    public void setCreationFlow(String creationFlow) {
        this.creationFlow = creationFlow;
    }

    /**
     * Returns null rather than false when "is_new" was not in the JSON.
     */
    public Boolean getNew() {
        return isNew;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    /**
     * Returns the stored list reference without copying; it is null when "savedCards" was absent.
     */
    public List<SavedCardInfo> getSavedCards() {
        return savedCards;
    }

    public void setSavedCards(List<SavedCardInfo> savedCards) {
        this.savedCards = savedCards;
    }

    public List<ChannelPosting> getPostingChannels() {
        return postingChannels;
    }

    public void setPostingChannels(List<ChannelPosting> postingChannels) {
        this.postingChannels = postingChannels;
    }

    public String getChannelRole() {
        return channelRole;
    }

    public void setChannelRole(String channelRole) {
        this.channelRole = channelRole;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(List<String> identifiers) {
        this.identifiers = identifiers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    /**
     * Returns the value of the "__v" key, or null when it was absent.
     */
    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public List<Provider> getProviders() {
        return providers;
    }

    public void setProviders(List<Provider> providers) {
        this.providers = providers;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public String getImage() {
        return image;
    }

    public String getShareCard() {
        return shareCard;
    }

    public void setShareCard(String shareCard) {
        this.shareCard = shareCard;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    /**
     * Returns the stored stats list, or null when the key was absent.
     */
    public List<Stat> getStats() {
        return stats;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setStats(List<Stat> stats) {
        this.stats = stats;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ProfileContent getContent() {
        return content;
    }

    public void setContent(ProfileContent content) {
        this.content = content;
    }

    /**
     * Returns the value read from the JSON key "dateOfBirth".
     */
    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Locality getLocality() {
        return locality;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public String getLastLoginOn() {
        return lastLoginOn;
    }

    public void setLastLoginOn(String lastLoginOn) {
        this.lastLoginOn = lastLoginOn;
    }

    public String getVerificationImageUrl() {
        return verificationImageUrl;
    }

    public void setVerificationImageUrl(String verificationImageUrl) {
        this.verificationImageUrl = verificationImageUrl;
    }

    /**
     * Returns null when "tabs" was absent, not an empty list.
     */
    public List<Tab> getTabs() {
        return tabs;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs = tabs;
    }

    /**
     * Sets the primitive flag read by isVerified.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public Activities getActivities() {
        return activities;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    public TrialInfo getTrialInfo() {
        return trialInfo;
    }

    public void setTrialInfo(TrialInfo trialInfo) {
        this.trialInfo = trialInfo;
    }

    public Devices getDevices() {
        return devices;
    }

    public void setDevices(Devices devices) {
        this.devices = devices;
    }

    public CreationGuideline getPostsFlash() {
        return postsFlash;
    }

    public void setPostsFlash(CreationGuideline postsFlash) {
        this.postsFlash = postsFlash;
    }
}

/*
 * Holds a user profile as a mutable bean with a no-argument constructor and a getter and setter
 * for each field. It is Parcelable, so it can be flattened into an Android Parcel and rebuilt from
 * one. writeToParcel and the Profile(Parcel) constructor must walk the fields in the same fixed
 * order, because a Parcel stores bare values with no names. Nested profile objects travel through
 * their own Parcelable code. Nullable Boolean and Integer fields are carried with a leading marker
 * byte.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

import news.circle.circle.repository.networking.model.channels.ChannelTooltip;
import news.circle.circle.repository.networking.model.creation.CreationGuideline;
import news.circle.circle.repository.networking.model.pagination.Badge;
import news.circle.circle.repository.networking.model.pagination.ChannelPosting;
import news.circle.circle.repository.networking.model.pagination.CircleEducation;
import news.circle.circle.repository.networking.model.pagination.CommunityFeedbackPopup;
import news.circle.circle.repository.networking.model.pagination.Location;
import news.circle.circle.repository.networking.model.pagination.ProfileAutoPlay;
import news.circle.circle.repository.networking.model.pagination.ProfileBadge;
import news.circle.circle.repository.networking.model.pagination.SavedCardInfo;
import news.circle.circle.repository.networking.model.pagination.Stat;
import news.circle.circle.repository.networking.model.pagination.Tooltips;
import news.circle.circle.repository.networking.model.pagination.TouchPoints;
import news.circle.circle.repository.networking.model.pagination.TrialInfo;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.BannerNudge;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.CreatorReward;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ProfileAd;
import news.circle.circle.repository.networking.model.tabs.Tab;

@Keep
public class Profile implements Parcelable {
    private String id;
    private Phone phone;
    private Name name;
    /**
     * Each of these strings is written and read as its own Parcel string, in the order given in
     * writeToParcel rather than the order declared here.
     */
    private String email, status, about, username, image, age, occupation;
    private Location location;
    private String gender;
    /**
     * Boxed, so it may be null; in the Parcel it is preceded by a presence byte, so a null
     * survives the round trip instead of becoming 0.
     */
    private Integer number;
    private String shareCard;
    /**
     * A primitive, so it is false until set; it travels as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean isVerified;
    private String verificationImageUrl;
    private Badge badge;
    private ProfileActivity profileActivity;
    private ProfileContents contents;
    private Locality locality;
    private List<Tab> tabList;
    private List<String> roles;
    private List<Stat> stats;
    private String birthday;
    private BannerNudge bannerNudge;
    private String originalImg;
    private CreationGuideline creationGuideline;
    /**
     * Three states: null, true or false, each kept distinct through a Parcel by a marker byte of
     * 0, 1 or 2.
     */
    private Boolean isCreationDisabled;
    private String channelRole;
    private ProfileBadge primeBadge;
    private List<SavedCardInfo> savedCards;
    private TouchPoints touchPoints;
    private TrialInfo trialInfo;
    private List<ChannelPosting> postingChannels;
    private ChannelTooltip subscribeTooltip;
    private CircleEducation circleEducation;
    private List<ProfileAd> ads;
    private String shareMessage;
    /**
     * Starts as false for objects made with the no-argument constructor, but the Parcel
     * constructor overwrites it and can set it to null when null was written.
     */
    private Boolean showWallet = false;
    private String creationFlow;
    private String availableCircleDeeplink;
    private CircleEducation circleCreationEducation;
    private ProfileAutoPlay profileAutoPlay;
    private CommunityFeedbackPopup communityFeedbackPopup;
    private Tooltips tooltips;
    /**
     * Three states, like isCreationDisabled, using the same 0/1/2 marker byte in the Parcel.
     */
    private Boolean isTehsilMandatoryForCreation;
    private CreatorReward rewardBadge;

    /**
     * Leaves every reference field null except showWallet, which starts false, and leaves
     * isVerified false; callers fill the fields through the setters.
     */
    public Profile() {
    }

    public String getAbout() {
        return about;
    }

    public List<ProfileAd> getAds() {
        return ads;
    }

    public String getAge() {
        return age;
    }

    public String getAvailableCircleDeeplink() {
        return availableCircleDeeplink;
    }

    public Badge getBadge() {
        return badge;
    }

    public BannerNudge getBannerNudge() {
        return bannerNudge;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChannelRole() {
        return channelRole;
    }

    public CircleEducation getCircleCreationEducation() {
        return circleCreationEducation;
    }

    public CircleEducation getCircleEducation() {
        return circleEducation;
    }

    public CommunityFeedbackPopup getCommunityFeedbackPopup() {
        return communityFeedbackPopup;
    }

    public ProfileContents getContents() {
        return contents;
    }

    /**
     * May return null, so unboxing the result directly in a condition would throw a
     * NullPointerException.
     */
    public Boolean getCreationDisabled() {
        return isCreationDisabled;
    }

    public String getCreationFlow() {
        return creationFlow;
    }

    public CreationGuideline getCreationGuideline() {
        return creationGuideline;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Locality getLocality() {
        return locality;
    }

    public Location getLocation() {
        return location;
    }

    public Name getName() {
        return name;
    }

    public Integer getNumber() {
        return number;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public Phone getPhone() {
        return phone;
    }

    public List<ChannelPosting> getPostingChannels() {
        return postingChannels;
    }

    public ProfileBadge getPrimeBadge() {
        return primeBadge;
    }

    public ProfileActivity getProfileActivity() {
        return profileActivity;
    }

    public ProfileAutoPlay getProfileAutoPlay() {
        return profileAutoPlay;
    }

    public CreatorReward getRewardBadge() {
        return rewardBadge;
    }

    public List<String> getRoles() {
        return roles;
    }

    public List<SavedCardInfo> getSavedCards() {
        return savedCards;
    }

    public String getShareCard() {
        return shareCard;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    /**
     * May be null even though the field starts as false, because a Parcel can carry a null here.
     */
    public Boolean getShowWallet() {
        return showWallet;
    }

    public List<Stat> getStats() {
        return stats;
    }

    public String getStatus() {
        return status;
    }

    public ChannelTooltip getSubscribeTooltip() {
        return subscribeTooltip;
    }

    public List<Tab> getTabList() {
        return tabList;
    }

    /**
     * May return null; check for it before unboxing.
     */
    public Boolean getTehsilMandatoryForCreation() {
        return isTehsilMandatoryForCreation;
    }

    public Tooltips getTooltips() {
        return tooltips;
    }

    public TouchPoints getTouchPoints() {
        return touchPoints;
    }

    public TrialInfo getTrialInfo() {
        return trialInfo;
    }

    public String getUsername() {
        return username;
    }

    public String getVerificationImageUrl() {
        return verificationImageUrl;
    }

    /**
     * Reads the primitive flag, so the result is never null, unlike the Boolean getters.
     */
    public boolean isVerified() {
        return isVerified;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAds(List<ProfileAd> ads) {
        this.ads = ads;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvailableCircleDeeplink(String availableCircleDeeplink) {
        this.availableCircleDeeplink = availableCircleDeeplink;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public void setBannerNudge(BannerNudge bannerNudge) {
        this.bannerNudge = bannerNudge;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChannelRole(String channelRole) {
        this.channelRole = channelRole;
    }

    public void setCircleCreationEducation(CircleEducation circleCreationEducation) {
        this.circleCreationEducation = circleCreationEducation;
    }

    public void setCircleEducation(CircleEducation circleEducation) {
        this.circleEducation = circleEducation;
    }

    public void setCommunityFeedbackPopup(CommunityFeedbackPopup communityFeedbackPopup) {
        this.communityFeedbackPopup = communityFeedbackPopup;
    }

    public void setContents(ProfileContents contents) {
        this.contents = contents;
    }

    public void setCreationDisabled(Boolean creationDisabled) {
        isCreationDisabled = creationDisabled;
    }

    public void setCreationFlow(String creationFlow) {
        this.creationFlow = creationFlow;
    }

    public void setCreationGuideline(CreationGuideline creationGuideline) {
        this.creationGuideline = creationGuideline;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLocality(Locality locality) {
        this.locality = locality;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setPostingChannels(List<ChannelPosting> postingChannels) {
        this.postingChannels = postingChannels;
    }

    public void setPrimeBadge(ProfileBadge primeBadge) {
        this.primeBadge = primeBadge;
    }

    public void setProfileActivity(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    public void setProfileAutoPlay(ProfileAutoPlay profileAutoPlay) {
        this.profileAutoPlay = profileAutoPlay;
    }

    public void setRewardBadge(CreatorReward rewardBadge) {
        this.rewardBadge = rewardBadge;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setSavedCards(List<SavedCardInfo> savedCards) {
        this.savedCards = savedCards;
    }

    public void setShareCard(String shareCard) {
        this.shareCard = shareCard;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public void setShowWallet(Boolean showWallet) {
        this.showWallet = showWallet;
    }

    public void setStats(List<Stat> stats) {
        this.stats = stats;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscribeTooltip(ChannelTooltip subscribeTooltip) {
        this.subscribeTooltip = subscribeTooltip;
    }

    public void setTabList(List<Tab> tabList) {
        this.tabList = tabList;
    }

    public void setTehsilMandatoryForCreation(Boolean tehsilMandatoryForCreation) {
        isTehsilMandatoryForCreation = tehsilMandatoryForCreation;
    }

    public void setTooltips(Tooltips tooltips) {
        this.tooltips = tooltips;
    }

    public void setTouchPoints(TouchPoints touchPoints) {
        this.touchPoints = touchPoints;
    }

    public void setTrialInfo(TrialInfo trialInfo) {
        this.trialInfo = trialInfo;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerificationImageUrl(String verificationImageUrl) {
        this.verificationImageUrl = verificationImageUrl;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    /**
     * Returning 0 tells the Parcelable contract that the flattened form holds no file descriptors
     * or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable writes the object's class name and then its contents, or a null marker,
        // so a null phone reads back as null.
        dest.writeParcelable(this.phone, flags);
        dest.writeParcelable(this.name, flags);
        dest.writeString(this.email);
        dest.writeString(this.status);
        dest.writeString(this.about);
        dest.writeString(this.username);
        dest.writeString(this.image);
        dest.writeString(this.age);
        dest.writeString(this.occupation);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.gender);
        // A presence byte comes before the value. For example, number 7 is written as byte 1 and
        // then int 7, while null is written as a single byte 0 with no int after it.
        if (this.number == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.number);
        }
        dest.writeString(this.shareCard);
        // The boolean is stored as a byte because the flag is carried in byte form here.
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeString(this.verificationImageUrl);
        dest.writeParcelable(this.badge, flags);
        dest.writeParcelable(this.profileActivity, flags);
        dest.writeParcelable(this.contents, flags);
        dest.writeParcelable(this.locality, flags);
        // writeTypedList writes the element count and then each element; a null list is written as
        // count -1, which reads back as null, not as an empty list.
        dest.writeTypedList(this.tabList);
        // Written as a count followed by each string, and read back by createStringArrayList.
        dest.writeStringList(this.roles);
        dest.writeTypedList(this.stats);
        dest.writeString(this.birthday);
        dest.writeParcelable(this.bannerNudge, flags);
        dest.writeString(this.originalImg);
        dest.writeParcelable(this.creationGuideline, flags);
        // Maps null to 0, true to 1 and false to 2. The reader turns 0 into null and any other
        // byte into whether it equals 1, so 2 becomes false.
        dest.writeByte(this.isCreationDisabled == null ? (byte) 0 : (byte) (this.isCreationDisabled ? 1 : 2));
        dest.writeString(this.channelRole);
        dest.writeParcelable(this.primeBadge, flags);
        dest.writeTypedList(this.savedCards);
        dest.writeParcelable(this.touchPoints, flags);
        dest.writeParcelable(this.trialInfo, flags);
        dest.writeTypedList(this.postingChannels);
        dest.writeParcelable(this.subscribeTooltip, flags);
        dest.writeParcelable(this.circleEducation, flags);
        dest.writeTypedList(this.ads);
        dest.writeString(this.shareMessage);
        // Uses the same 0/1/2 encoding as isCreationDisabled, so a null showWallet stays null
        // instead of becoming the field's default of false.
        dest.writeByte(this.showWallet == null ? (byte) 0 : (byte) (this.showWallet ? 1 : 2));
        dest.writeString(this.creationFlow);
        dest.writeString(this.availableCircleDeeplink);
        dest.writeParcelable(this.circleCreationEducation, flags);
        dest.writeParcelable(this.profileAutoPlay, flags);
        dest.writeParcelable(this.tooltips, flags);
        // Same tri-state byte as the other Boolean fields; it must stay between tooltips and
        // rewardBadge to line up with the reader.
        dest.writeByte(this.isTehsilMandatoryForCreation == null ? (byte) 0 : (byte) (this.isTehsilMandatoryForCreation ? 1 : 2));
        // The last value written; the constructor reads rewardBadge last as well.
        dest.writeParcelable(this.rewardBadge, flags);
    }

    /**
     * Rebuilds a Profile by reading values in exactly the order writeToParcel wrote them, with
     * each read consuming the next slot in the Parcel.
     */
    public Profile(Parcel in) {
        this.id = in.readString();
        // The class loader of the field's own type is passed so the Parcel can find the concrete
        // class named in the stream.
        this.phone = in.readParcelable(Phone.class.getClassLoader());
        this.name = in.readParcelable(Name.class.getClassLoader());
        this.email = in.readString();
        this.status = in.readString();
        this.about = in.readString();
        this.username = in.readString();
        this.image = in.readString();
        this.age = in.readString();
        this.occupation = in.readString();
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.gender = in.readString();
        // Reads the presence byte first; the int is read only when the byte is nonzero, so the
        // stream stays aligned in both cases.
        byte tmpNumber = in.readByte();
        if (tmpNumber == 0) {
            this.number = null;
        } else {
            this.number = in.readInt();
        }
        this.shareCard = in.readString();
        // Any nonzero byte counts as true, which matches the 1 or 0 that the writer emits.
        this.isVerified = in.readByte() != 0;
        this.verificationImageUrl = (in.readString());
        this.badge = in.readParcelable(Badge.class.getClassLoader());
        this.profileActivity = in.readParcelable(ProfileActivity.class.getClassLoader());
        this.contents = in.readParcelable(ProfileContents.class.getClassLoader());
        this.locality = in.readParcelable(Locality.class.getClassLoader());
        // Each element is built with Tab's CREATOR; a stored count of -1 gives a null list.
        this.tabList = in.createTypedArrayList(Tab.CREATOR);
        this.roles = in.createStringArrayList();
        this.stats = in.createTypedArrayList(Stat.CREATOR);
        this.birthday = in.readString();
        this.bannerNudge = in.readParcelable(BannerNudge.class.getClassLoader());
        this.originalImg = in.readString();
        this.creationGuideline = in.readParcelable(CreationGuideline.class.getClassLoader());
        byte tmpIsCreationDisabled = in.readByte();
        // Decodes the marker byte: 0 gives null, 1 gives true and 2 gives false.
        this.isCreationDisabled = tmpIsCreationDisabled == 0 ? null : tmpIsCreationDisabled == 1;
        this.channelRole = in.readString();
        this.primeBadge = in.readParcelable(ProfileBadge.class.getClassLoader());
        this.savedCards = in.createTypedArrayList(SavedCardInfo.CREATOR);
        this.touchPoints = in.readParcelable(TouchPoints.class.getClassLoader());
        this.trialInfo = in.readParcelable(TrialInfo.class.getClassLoader());
        this.postingChannels = in.createTypedArrayList(ChannelPosting.CREATOR);
        this.subscribeTooltip = in.readParcelable(ChannelTooltip.class.getClassLoader());
        this.circleEducation = in.readParcelable(CircleEducation.class.getClassLoader());
        this.ads = in.createTypedArrayList(ProfileAd.CREATOR);
        this.shareMessage = in.readString();
        byte tmpShowWallet = in.readByte();
        // Replaces the false default that the field initializer set, so the value reflects what
        // was written, including null.
        showWallet = tmpShowWallet == 0 ? null : tmpShowWallet == 1;
        this.creationFlow = in.readString();
        this.availableCircleDeeplink = in.readString();
        this.circleCreationEducation = in.readParcelable(CircleEducation.class.getClassLoader());
        this.profileAutoPlay = in.readParcelable(ProfileAutoPlay.class.getClassLoader());
        this.tooltips = in.readParcelable(Tooltips.class.getClassLoader());
        byte tmpIsTehsilMandatoryForCreation = in.readByte();
        // Decodes the tri-state byte the same way as isCreationDisabled.
        isTehsilMandatoryForCreation = tmpIsTehsilMandatoryForCreation == 0 ? null : tmpIsTehsilMandatoryForCreation == 1;
        this.rewardBadge = in.readParcelable(CreatorReward.class.getClassLoader());
    }

    /**
     * The Parcelable contract needs this static CREATOR. createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of the given size in which every slot is null.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}

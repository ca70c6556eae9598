/*
 * Describes a channel with a name, deeplink, colour code, action icon, sub text, image, four
 * flags, nested creation rules and share data, and an initial sub text, all read from JSON by
 * Gson. It is also Parcelable, so it can travel between Android components. CREATOR calls the
 * Parcel constructor, which must read the thirteen fields in exactly the order writeToParcel
 * writes them. The two nested objects are written with writeParcelable and read back with
 * readParcelable, each using its own class loader.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.channels.ChannelShare;
import news.circle.circle.repository.networking.model.channels.CreationRules;

@Keep
public class ChannelInfo implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("colorCode")
    @Expose
    private String colorCode;
    @SerializedName("actionIcon")
    @Expose
    private String actionIcon;
    @SerializedName("subText")
    @Expose
    private String subText;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The four boolean fields are primitives, so Gson leaves them false when their keys are
     * missing.
     */
    @SerializedName("isChannelJoined")
    @Expose
    private boolean isChannelJoined;
    @SerializedName("isVisible")
    @Expose
    private boolean isVisible;
    @SerializedName("showCreationAnimation")
    @Expose
    private boolean showCreationAnimation;
    @SerializedName("isCommunityCircle")
    @Expose
    private boolean isCommunityCircle;
    /**
     * These are nested objects from the channels package. They must be Parcelable for
     * writeToParcel and the Parcel constructor to carry them.
     */
    @SerializedName("creationRules")
    @Expose
    private CreationRules creationRules;
    @SerializedName("channelShare")
    @Expose
    private ChannelShare channelShare;
    @SerializedName("initialSubText")
    @Expose
    private String initialSubText;

    public static final Creator<ChannelInfo> CREATOR = new Creator<ChannelInfo>() {
        @Override
        public ChannelInfo createFromParcel(Parcel in) {
            return new ChannelInfo(in);
        }

        @Override
        public ChannelInfo[] newArray(int size) {
            return new ChannelInfo[size];
        }
    };

    public ChannelInfo() {
    }

    /**
     * Reads six strings, then four flag bytes, then the two nested objects, then initialSubText,
     * matching writeToParcel step for step. Changing one place without the other shifts every
     * later read onto the wrong bytes.
     */
    public ChannelInfo(Parcel in) {
        name = in.readString();
        deeplink = in.readString();
        colorCode = in.readString();
        actionIcon = in.readString();
        subText = in.readString();
        image = in.readString();
        // Each flag is one byte, and any nonzero value means true. writeToParcel writes 1 or 0.
        isChannelJoined = in.readByte() != 0;
        isVisible = in.readByte() != 0;
        showCreationAnimation = in.readByte() != 0;
        isCommunityCircle = in.readByte() != 0;
        // The class loader of each nested type is passed so that the Parcel can instantiate it. A
        // null written by writeParcelable reads back as null.
        creationRules = in.readParcelable(CreationRules.class.getClassLoader());
        channelShare = in.readParcelable(ChannelShare.class.getClassLoader());
        // initialSubText comes after the nested objects on both sides. New fields are safest
        // appended after it in both methods.
        initialSubText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public ChannelShare getChannelShare() {
        return channelShare;
    }

    public String getColorCode() {
        return colorCode;
    }

    public CreationRules getCreationRules() {
        return creationRules;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImage() {
        return image;
    }

    public String getInitialSubText() {
        return initialSubText;
    }

    public String getName() {
        return name;
    }

    public String getSubText() {
        return subText;
    }

    public boolean isChannelJoined() {
        return isChannelJoined;
    }

    public boolean isCommunityCircle() {
        return isCommunityCircle;
    }

    public boolean isShowCreationAnimation() {
        return showCreationAnimation;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }

    public void setChannelJoined(boolean channelJoined) {
        isChannelJoined = channelJoined;
    }

    public void setChannelShare(ChannelShare channelShare) {
        this.channelShare = channelShare;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setCommunityCircle(boolean communityCircle) {
        isCommunityCircle = communityCircle;
    }

    public void setCreationRules(CreationRules creationRules) {
        this.creationRules = creationRules;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInitialSubText(String initialSubText) {
        this.initialSubText = initialSubText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowCreationAnimation(boolean showCreationAnimation) {
        this.showCreationAnimation = showCreationAnimation;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(deeplink);
        parcel.writeString(colorCode);
        parcel.writeString(actionIcon);
        parcel.writeString(subText);
        parcel.writeString(image);
        parcel.writeByte((byte) (isChannelJoined ? 1 : 0));
        parcel.writeByte((byte) (isVisible ? 1 : 0));
        parcel.writeByte((byte) (showCreationAnimation ? 1 : 0));
        parcel.writeByte((byte) (isCommunityCircle ? 1 : 0));
        // The flags argument i is passed through unchanged to both nested writeParcelable calls.
        parcel.writeParcelable(creationRules, i);
        parcel.writeParcelable(channelShare, i);
        parcel.writeString(initialSubText);
    }
}

/*
 * Channel sharing details that Gson fills from JSON and that can also be flattened into an Android
 * Parcel to pass between components. writeToParcel and the Parcel constructor must handle the six
 * fields in the same order (shareText, deferredDeeplink, isGenerated, clickableMessage,
 * clickableDeeplink, displayMessage). Any reordering or added field on only one side would shift
 * every later read. CREATOR is the hook that Android's Parcel machinery calls to rebuild
 * instances.
 */
package news.circle.circle.repository.networking.model.channels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelShare implements Parcelable {
    @Expose
    @SerializedName(value = "shareText")
    private String shareText;

    @Expose
    @SerializedName(value = "deferredDeeplink")
    private String deferredDeeplink;

    @Expose
    @SerializedName(value = "isGenerated")
    private boolean isGenerated;

    @Expose
    @SerializedName(value = "clickableMessage")
    private String clickableMessage;

    @Expose
    @SerializedName(value = "clickableDeeplink")
    private String clickableDeeplink;

    @Expose
    @SerializedName(value = "displayMessage")
    private String displayMessage;


    /**
     * No-arg constructor for Gson and for manual building. Declaring the Parcel constructor
     * removes the implicit one, so this one must stay.
     */
    public ChannelShare() {}

    public String getDeferredDeeplink() {
        return deferredDeeplink;
    }

    public void setDeferredDeeplink(String deferredDeeplink) {
        this.deferredDeeplink = deferredDeeplink;
    }

    public boolean isGenerated() {
        return isGenerated;
    }

    public void setGenerated(boolean generated) {
        isGenerated = generated;
    }

    public String getClickableMessage() {
        return clickableMessage;
    }

    public void setClickableMessage(String clickableMessage) {
        this.clickableMessage = clickableMessage;
    }

    public String getClickableDeeplink() {
        return clickableDeeplink;
    }

    public void setClickableDeeplink(String clickableDeeplink) {
        this.clickableDeeplink = clickableDeeplink;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareText);
        dest.writeString(this.deferredDeeplink);
        // Parcel has no boolean writer here, so the flag is stored as a byte: true becomes 1 and
        // false becomes 0.
        dest.writeByte((byte) (isGenerated ? 1 : 0));
        dest.writeString(this.clickableMessage);
        dest.writeString(this.clickableDeeplink);
        dest.writeString(this.displayMessage);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A null string written by writeString comes
     * back as null from readString.
     */
    public ChannelShare(Parcel in) {
        this.shareText = in.readString();
        this.deferredDeeplink = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true reads back as true and the 0
        // reads back as false.
        this.isGenerated = in.readByte() != 0;
        this.clickableMessage = in.readString();
        this.clickableDeeplink = in.readString();
        this.displayMessage = in.readString();
    }

    /**
     * Android looks up this static field by name when rebuilding the object from a Parcel.
     * newArray only allocates an array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<ChannelShare> CREATOR = new Parcelable.Creator<ChannelShare>() {
        @Override
        public ChannelShare createFromParcel(Parcel source) {
            return new ChannelShare(source);
        }

        @Override
        public ChannelShare[] newArray(int size) {
            return new ChannelShare[size];
        }
    };
}

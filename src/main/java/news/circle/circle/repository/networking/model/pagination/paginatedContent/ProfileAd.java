/*
 * Carries four string settings (type, platform, interval, actionPoint) that Gson fills from JSON
 * and that Android can pass between components as a Parcelable. Parcelling writes the four strings
 * in a fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileAd implements Parcelable {

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("interval")
    private String interval;

    @Expose
    @SerializedName("actionPoint")
    private String actionPoint;

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    public ProfileAd() {
    }

    public String getActionPoint() {
        return actionPoint;
    }

    public String getInterval() {
        return interval;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public void setActionPoint(String actionPoint) {
        this.actionPoint = actionPoint;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (type, platform, interval, actionPoint) is the contract with
        // ProfileAd(Parcel). Reordering, or adding a field on one side only, shifts every later
        // value into the wrong field.
        dest.writeString(type);
        dest.writeString(platform);
        dest.writeString(interval);
        dest.writeString(actionPoint);
    }

    /**
     * Reads the strings back in writeToParcel order, and a null written there comes back as null.
     */
    public ProfileAd(Parcel in) {
        type = in.readString();
        platform = in.readString();
        interval = in.readString();
        actionPoint = in.readString();
    }

    public static final Parcelable.Creator<ProfileAd> CREATOR = new Parcelable.Creator<ProfileAd>() {
        public ProfileAd createFromParcel(Parcel in) {
            return new ProfileAd(in);
        }

        public ProfileAd[] newArray(int size) {
            return new ProfileAd[size];
        }
    };
}

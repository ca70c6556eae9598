/*
 * Carries four autoplay flags from JSON (isAvailable, isEnabled, onWifi and onData) and implements
 * Parcelable so it can be passed in a Parcel. Each flag becomes one byte, written and read in that
 * order, so the object occupies four sequential byte entries.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileAutoPlay implements Parcelable {

    @Expose
    @SerializedName(value = "isAvailable")
    private boolean isAvailable;

    @Expose
    @SerializedName(value = "isEnabled")
    private boolean isEnabled;


    @Expose
    @SerializedName(value = "onWifi")
    private boolean onWifi;

    @Expose
    @SerializedName(value = "onData")
    private boolean onData;

    public ProfileAutoPlay() {
    }

    /**
     * Reads must stay in write order. Because all four are bytes, a swap would not fail; it would
     * exchange flags. For example, onWifi true with onData false would come back reversed.
     */
    public ProfileAutoPlay(Parcel in) {
        isAvailable = in.readByte() != 0;
        isEnabled = in.readByte() != 0;
        onWifi = in.readByte() != 0;
        onData = in.readByte() != 0;
    }

    public static final Creator<ProfileAutoPlay> CREATOR = new Creator<ProfileAutoPlay>() {
        @Override
        public ProfileAutoPlay createFromParcel(Parcel in) {
            return new ProfileAutoPlay(in);
        }

        @Override
        public ProfileAutoPlay[] newArray(int size) {
            return new ProfileAutoPlay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * The getter names isOnData and isOnWifi differ from the JSON keys. Parsing uses the field
     * annotations ("onData", "onWifi"), not these names.
     */
    public boolean isOnData() {
        return onData;
    }

    public boolean isOnWifi() {
        return onWifi;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setOnData(boolean onData) {
        this.onData = onData;
    }

    public void setOnWifi(boolean onWifi) {
        this.onWifi = onWifi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAvailable ? 1 : 0));
        dest.writeByte((byte) (isEnabled ? 1 : 0));
        dest.writeByte((byte) (onWifi ? 1 : 0));
        dest.writeByte((byte) (onData ? 1 : 0));
    }
}

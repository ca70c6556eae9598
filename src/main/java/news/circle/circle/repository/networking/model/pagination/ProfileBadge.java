/*
 * Holds the same three badge strings as Badge, but Gson maps them from JSON annotations, and they
 * are parcelled in the order bgColor, text, textColor. Badge parcels text first, so the two Parcel
 * layouts are not interchangeable: a ProfileBadge parcel read through Badge's CREATOR would swap
 * text and bgColor.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ProfileBadge implements Parcelable {

    @Expose
    @SerializedName(value = "bgColor")
    private String bgColor;

    @Expose
    @SerializedName(value = "text")
    private String text;

    @Expose
    @SerializedName(value = "textColor")
    private String textColor;

    /**
     * Must read in writeToParcel's order. All three are strings, so a wrong order fails silently
     * by mixing the values up.
     */
    public ProfileBadge(Parcel in) {
        bgColor = in.readString();
        text = in.readString();
        textColor = in.readString();
    }

    public ProfileBadge() {
    }

    public static final Creator<ProfileBadge> CREATOR = new Creator<ProfileBadge>() {
        @Override
        public ProfileBadge createFromParcel(Parcel in) {
            return new ProfileBadge(in);
        }

        @Override
        public ProfileBadge[] newArray(int size) {
            return new ProfileBadge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeString(text);
        dest.writeString(textColor);
    }
}

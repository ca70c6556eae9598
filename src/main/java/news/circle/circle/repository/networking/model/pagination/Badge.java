/*
 * Holds a badge's text, background colour and text colour, with bean accessors and Parcelable
 * support so an instance can travel inside an Android Parcel. writeToParcel emits the three
 * strings in the order text, bgColor, textColor, and the Parcel constructor reads them back in
 * that order; CREATOR wraps that constructor for the platform.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Badge implements Parcelable {

    private String bgColor;

    private String text;

    private String textColor;

    /**
     * Reads must follow writeToParcel's order exactly. All three values are strings, so a swapped
     * read would not fail; it would silently put bgColor into text.
     */
    public Badge(Parcel in) {
        text = in.readString();
        bgColor = in.readString();
        textColor = in.readString();
    }

    public Badge() {
    }

    public static final Creator<Badge> CREATOR = new Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel in) {
            return new Badge(in);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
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
        dest.writeString(text);
        dest.writeString(bgColor);
        dest.writeString(textColor);
    }
}

package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is bgColor, textColor, textHeight, in that order; the Parcel constructor must read
 * them back the same way.
 */
@Keep
public class Style implements Parcelable {

    private String bgColor;

    private String textColor;

    private String textHeight;

    public Style() {
    }

    public Style(Parcel in) {
        bgColor = in.readString();
        textColor = in.readString();
        textHeight = in.readString();
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel in) {
            return new Style(in);
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextHeight() {
        return textHeight;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextHeight(String textHeight) {
        this.textHeight = textHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bgColor);
        dest.writeString(textColor);
        dest.writeString(textHeight);
    }
}

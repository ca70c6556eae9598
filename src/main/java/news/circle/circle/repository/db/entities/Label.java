package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is text, style, in that order; the Parcel constructor must read them back the same
 * way.
 */
@Keep
public class Label implements Parcelable {

    private String text;

    private Style style;

    public Label() {
    }

    public Label(Parcel in) {
        text = in.readString();
        style = in.readParcelable(Style.class.getClassLoader());
    }

    public static final Creator<Label> CREATOR = new Creator<Label>() {
        @Override
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(style, flags);
    }
}

package news.circle.circle.repository.networking.model.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parcel layout is key, value, in that order; the Parcel constructor must read them back the same
 * way.
 */
@Keep
public class TabTitle implements Parcelable {
    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("value")
    private String value;

    public static final Creator<TabTitle> CREATOR = new Creator<TabTitle>() {
        @Override
        public TabTitle createFromParcel(Parcel in) {
            return new TabTitle(in);
        }

        @Override
        public TabTitle[] newArray(int size) {
            return new TabTitle[size];
        }
    };

    public TabTitle(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public TabTitle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}

/*
 * Holds three strings (navigation, data, highlight) with plain getters and setters, and lets the
 * object travel inside an Android Parcel: writeToParcel writes the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LinkState implements Parcelable {
    private String data;
    private String highlight;
    private String navigation;

    public LinkState() {
    }

    /**
     * Reads navigation, data, highlight in that order, not the declaration order; it must stay in
     * step with writeToParcel or the values land in the wrong fields.
     */
    public LinkState(Parcel in) {
        navigation = in.readString();
        data = in.readString();
        highlight = in.readString();
    }

    public static final Creator<LinkState> CREATOR = new Creator<LinkState>() {
        @Override
        public LinkState createFromParcel(Parcel in) {
            return new LinkState(in);
        }

        @Override
        public LinkState[] newArray(int size) {
            return new LinkState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getData() {
        return data;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getNavigation() {
        return navigation;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setNavigation(String navigation) {
        this.navigation = navigation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(navigation);
        dest.writeString(data);
        dest.writeString(highlight);
    }
}

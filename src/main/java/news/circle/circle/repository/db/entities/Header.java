package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Parcel layout is title, subTitle, action, in that order; the Parcel constructor must read them
 * back the same way.
 */
@Keep
public class Header implements Parcelable {

    private String title;

    private String subTitle;

    private Action action;

    public Header() {
    }

    public Header(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        action = in.readParcelable(Action.class.getClassLoader());
    }

    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Action getAction() {
        return action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeParcelable(action, flags);
    }
}

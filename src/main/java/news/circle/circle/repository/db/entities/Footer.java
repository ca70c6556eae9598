/*
 * Describes a footer block with a title, a subtitle, a type string and an Action, and carries it
 * through Android parcels. writeToParcel writes title, subTitle, action and type, and the Parcel
 * constructor reads the same sequence. The nested Action is rebuilt through its own class's loader
 * and comes back null if none was written.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Footer implements Parcelable {

    private String title;
    private String subTitle;
    private Action action;
    private String type;

    public Footer() {
    }

    public Footer(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        // Action sits between two strings, so moving it on only one side would make type read
        // bytes that belong to the action.
        action = in.readParcelable(Action.class.getClassLoader());
        type = in.readString();
    }

    public static final Creator<Footer> CREATOR = new Creator<Footer>() {
        @Override
        public Footer createFromParcel(Parcel in) {
            return new Footer(in);
        }

        @Override
        public Footer[] newArray(int size) {
            return new Footer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Action getAction() {
        return action;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeParcelable(action, flags);
        dest.writeString(type);
    }
}

/*
 * Holds what an item does when acted on (a protocol and a type string plus optional Rest and
 * Deeplink parts) and carries it between Android components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. Only protocol, type, rest and deeplink travel in a parcel, so deeplinkOld stays null
 * on a copy rebuilt from one.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Keeps the class and its members from being removed or renamed during code shrinking.
 */
@Keep
public class Action implements Parcelable {

    private String protocol;
    private String type;
    private Rest rest;
    private Deeplink deeplink;

    /**
     * Lives only in memory, because neither the Parcel constructor nor writeToParcel touches it.
     */
    @Deprecated
    private String deeplinkOld;

    public Action() {
    }

    /**
     * Each nested parcelable is read with its own class's loader, and a null written by
     * writeParcelable comes back as null.
     */
    public Action(Parcel in) {
        protocol = in.readString();
        type = in.readString();
        rest = in.readParcelable(Rest.class.getClassLoader());
        deeplink = in.readParcelable(Deeplink.class.getClassLoader());
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Deeplink getDeeplink() {
        return deeplink;
    }

    @Deprecated
    public String getDeeplinkOld() {
        return deeplinkOld;
    }

    public String getProtocol() {
        return protocol;
    }

    public Rest getRest() {
        return rest;
    }

    public String getType() {
        return type;
    }

    public void setDeeplink(Deeplink deeplink) {
        this.deeplink = deeplink;
    }

    @Deprecated
    public void setDeeplinkOld(String deeplinkOld) {
        this.deeplinkOld = deeplinkOld;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRest(Rest rest) {
        this.rest = rest;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(protocol);
        dest.writeString(type);
        dest.writeParcelable(rest, flags);
        dest.writeParcelable(deeplink, flags);
    }
}

/*
 * Holds a label and a route string and carries them through Android parcels, writing label then
 * route and reading them back in the same order. Either string may be null and comes back as null.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Deeplink implements Parcelable {

    private String label;
    private String route;

    public Deeplink() {
    }

    /**
     * Read order must stay label then route to match writeToParcel, since swapping only one side
     * would exchange the two values.
     */
    public Deeplink(Parcel in) {
        label = in.readString();
        route = in.readString();
    }

    public static final Creator<Deeplink> CREATOR = new Creator<Deeplink>() {
        @Override
        public Deeplink createFromParcel(Parcel in) {
            return new Deeplink(in);
        }

        @Override
        public Deeplink[] newArray(int size) {
            return new Deeplink[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public String getRoute() {
        return route;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(route);
    }
}

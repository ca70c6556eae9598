/*
 * Holds the four string parts of a request description, method, base, route and params, and makes
 * them Parcelable. The four strings are written and read in the fixed order method, base, route,
 * params.
 */
package news.circle.circle.repository.db.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class Rest implements Parcelable {
    private String method;
    private String base;
    private String route;
    private String params;

    public Rest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBase() {
        return base;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public String getRoute() {
        return route;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are plain strings with no markers, so this order must match the reads in
        // Rest(Parcel) exactly; a mismatch would silently swap values between fields instead of
        // failing. A null string is kept as null by the Parcel.
        dest.writeString(this.method);
        dest.writeString(this.base);
        dest.writeString(this.route);
        dest.writeString(this.params);
    }

    /**
     * Reads the four strings back in the same order they were written.
     */
    public Rest(Parcel in) {
        this.method = in.readString();
        this.base = in.readString();
        this.route = in.readString();
        this.params = in.readString();
    }

    public static final Creator<Rest> CREATOR = new Creator<Rest>() {
        @Override
        public Rest createFromParcel(Parcel source) {
            return new Rest(source);
        }

        @Override
        public Rest[] newArray(int size) {
            return new Rest[size];
        }
    };
}

/*
 * A guideline entry of type, display text and url that Gson maps from JSON and that Android can
 * carry as a Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order: type, then url, then display. Otherwise values land in the wrong fields. That order
 * differs from the declaration order, so a new field has to go at the same position in both
 * methods.
 */
package news.circle.circle.repository.networking.model.creation;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreationGuideline implements Parcelable {

    /**
     * type of guideline information
     */
    @Expose
    @SerializedName("type")
    private String type;


    @Expose
    @SerializedName("display")
    private String display;
    /**
     * url to open
     */
    @Expose
    @SerializedName("url")
    private String url;

    /**
     * Android uses CREATOR to rebuild objects from a Parcel, and each one is built through the
     * Parcel constructor.
     */
    public static final Creator<CreationGuideline> CREATOR = new Creator<CreationGuideline>() {
        @Override
        public CreationGuideline createFromParcel(Parcel in) {
            return new CreationGuideline(in);
        }

        @Override
        public CreationGuideline[] newArray(int size) {
            return new CreationGuideline[size];
        }
    };

    public CreationGuideline() {
    }

    public CreationGuideline(Parcel in) {
        type = in.readString();
        url = in.readString();
        display = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(url);
        parcel.writeString(display);
    }
}

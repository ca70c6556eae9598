/*
 * Pairs a display string with a deeplink, parsed from JSON and passed as a Parcelable.
 * InfoAttributes uses it for both its heading and its subHeading.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Heading implements Parcelable {
    public static final Creator<Heading> CREATOR = new Creator<Heading>() {
        @Override
        public Heading createFromParcel(Parcel in) {
            return new Heading(in);
        }

        @Override
        public Heading[] newArray(int size) {
            return new Heading[size];
        }
    };
    @Expose
    @SerializedName("deeplink")
    private String deeplink;
    @Expose
    @SerializedName("display")
    private String display;

    /**
     * Reads display before deeplink, the reverse of the field declaration order, to match
     * writeToParcel. The two methods must change together.
     */
    public Heading(Parcel in) {
        display = in.readString();
        deeplink = in.readString();
    }

    public Heading() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the field serialized as deeplink; this accessor pair uses the capitalized DeepLink
     * spelling.
     */
    public String getDeepLink() {
        return deeplink;
    }

    public String getDisplay() {
        return display;
    }

    public void setDeepLink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display);
        dest.writeString(deeplink);
    }
}

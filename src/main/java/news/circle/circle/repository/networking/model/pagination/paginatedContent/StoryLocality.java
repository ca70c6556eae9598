/*
 * Carries a story's tehsil name and deep link, filled by Gson from JSON through the public no-arg
 * constructor and also flattened into an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the two strings in the same order, or the values swap when the object is rebuilt.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class StoryLocality implements Parcelable {

    @Expose
    @SerializedName("tehsil")
    private String tehsil;

    @Expose
    @SerializedName("deeplink")
    private String deeplink;

    public StoryLocality() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getTehsil() {
        return tehsil;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setTehsil(String tehsil) {
        this.tehsil = tehsil;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is tehsil and then deeplink, matching the reads in the Parcel
        // constructor; null strings survive the round trip as null.
        dest.writeString(this.tehsil);
        dest.writeString(this.deeplink);
    }


    public StoryLocality(Parcel in) {
        this.tehsil = in.readString();
        this.deeplink = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<StoryLocality> CREATOR = new Creator<StoryLocality>() {

        @Override
        public StoryLocality createFromParcel(Parcel source) {
            return new StoryLocality(source);
        }

        @Override
        public StoryLocality[] newArray(int size) {
            return new StoryLocality[size];
        }
    };
}

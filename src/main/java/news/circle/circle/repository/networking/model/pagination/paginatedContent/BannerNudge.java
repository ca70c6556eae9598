/*
 * Holds a deeplink and an image URL, parsed by Gson from the "deeplink" and "imageUrl" keys and
 * passed between Android components as a Parcelable. CREATOR rebuilds it through the Parcel
 * constructor, which reads the two strings in the order writeToParcel writes them.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class BannerNudge implements Parcelable {

    @SerializedName("deeplink")
    @Expose
    private String deeplink;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public static final Creator<BannerNudge> CREATOR = new Creator<BannerNudge>() {
        @Override
        public BannerNudge createFromParcel(Parcel in) {
            return new BannerNudge(in);
        }

        @Override
        public BannerNudge[] newArray(int size) {
            return new BannerNudge[size];
        }
    };

    public BannerNudge() {
    }

    /**
     * The deeplink is read first and imageUrl second. Changing the order on only one side would
     * swap the two values after a round trip.
     */
    public BannerNudge(Parcel in) {
        deeplink = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(deeplink);
        parcel.writeString(imageUrl);
    }
}

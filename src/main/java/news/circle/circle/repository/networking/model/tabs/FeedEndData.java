/*
 * Holds the text, image, call-to-action and deeplink strings parsed from the "feed_end_*" JSON
 * keys. It can be passed between Android components as a Parcelable. writeToParcel writes the five
 * strings in one fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR hands the parcel to that constructor.
 */
package news.circle.circle.repository.networking.model.tabs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedEndData implements Parcelable {
    @Expose
    @SerializedName("feed_end_image")
    public String image;
    @Expose
    @SerializedName("feed_end_deeplink")
    public String deeplink;
    @Expose
    @SerializedName("feed_end_cta")
    public String cta;
    @Expose
    @SerializedName("feed_end_text")
    public String text;
    @Expose
    @SerializedName("feed_end_desc")
    public String desc;


    /**
     * Gson fills the public fields directly after calling this constructor.
     */
    public FeedEndData() {}

    /**
     * The read order must match writeToParcel exactly, since a Parcel has no field names. Swapping
     * two lines would swap, say, cta and text.
     */
    public FeedEndData(Parcel in) {
        image = in.readString();
        deeplink = in.readString();
        cta = in.readString();
        text = in.readString();
        desc = in.readString();
    }

    public static final Parcelable.Creator<FeedEndData> CREATOR = new Parcelable.Creator<FeedEndData>() {
        @Override
        public FeedEndData createFromParcel(Parcel in) {
            return new FeedEndData(in);
        }

        @Override
        public FeedEndData[] newArray(int size) {
            return new FeedEndData[size];
        }
    };

    public String getCta() {
        return cta;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order image, deeplink, cta, text, desc is the wire layout the Parcel constructor
        // relies on.
        dest.writeString(image);
        dest.writeString(deeplink);
        dest.writeString(cta);
        dest.writeString(text);
        dest.writeString(desc);
    }
}

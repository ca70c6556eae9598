/*
 * Models a channel entry whose fields Gson fills from the JSON keys named in @SerializedName, and
 * adds Parcelable support so it can be passed in a Parcel. writeToParcel emits channelId,
 * channelName, colorCode, channelImage, a favorite byte, deeplink and textColor, and the Parcel
 * constructor reads that same sequence back. CREATOR exposes the constructor to the platform. A
 * string field stays null when its JSON key is absent.
 */
package news.circle.circle.repository.networking.model.pagination;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ChannelPosting implements Parcelable {

    @Expose
    @SerializedName(value = "channelId")
    private String channelId;

    @Expose
    @SerializedName(value = "channelName")
    private String channelName;

    @Expose
    @SerializedName(value = "colorCode")
    private String colorCode;

    @Expose
    @SerializedName(value = "channelImage")
    private String channelImage;

    /**
     * The JSON key is "favorite" while the field is isFavorite. Renaming the field leaves parsing
     * unchanged, but editing the annotation value changes which key is read.
     */
    @Expose
    @SerializedName(value = "favorite")
    private boolean isFavorite;

    @Expose
    @SerializedName(value = "deeplink")
    private String deeplink;

    @Expose
    @SerializedName(value = "textColor")
    private String textColor;

    @Expose
    @SerializedName(value = "isSelected")
    private boolean isSelected;

    public ChannelPosting() {
    }

    /**
     * Each read mirrors a write in writeToParcel. To add a field, put it at the same position in
     * both methods. The boolean travels as one byte, so a stored 1 reads back as true (1 != 0) and
     * a 0 as false.
     */
    public ChannelPosting(Parcel in) {
        channelId = in.readString();
        channelName = in.readString();
        colorCode = in.readString();
        channelImage = in.readString();
        isFavorite = in.readByte() != 0;
        deeplink = in.readString();
        textColor = in.readString();
    }

    /**
     * Parcel and Bundle use this to rebuild instances. newArray only allocates an array of the
     * requested size whose slots are null.
     */
    public static final Creator<ChannelPosting> CREATOR = new Creator<ChannelPosting>() {
        @Override
        public ChannelPosting createFromParcel(Parcel in) {
            return new ChannelPosting(in);
        }

        @Override
        public ChannelPosting[] newArray(int size) {
            return new ChannelPosting[size];
        }
    };

    public String getChannelId() {
        return channelId;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(colorCode);
        dest.writeString(channelImage);
        // The flag is encoded as byte 1 or 0, matching the readByte comparison in the Parcel
        // constructor.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(deeplink);
        dest.writeString(textColor);
    }
}

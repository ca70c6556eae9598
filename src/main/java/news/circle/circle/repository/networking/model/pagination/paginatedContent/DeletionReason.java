/*
 * Describes why a piece of content was removed: an icon, a message, two deeplinks and a nested
 * SuggestedChannel, parsed from JSON and passed around as a Parcelable. The four strings go into
 * the parcel first and the nested channel last, and the Parcel constructor reads them in that same
 * sequence.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class DeletionReason implements Parcelable {
    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("rulesDeeplink")
    private String rulesDeeplink;

    @Expose
    @SerializedName("supportDeeplink")
    private String supportDeeplink;

    /**
     * Written with writeParcelable, so it is stored together with its class name and may be null.
     */
    @Expose
    @SerializedName("suggestedChannel")
    private SuggestedChannel suggestedChannel;

    public static final Creator<DeletionReason> CREATOR = new Creator<DeletionReason>() {
        @Override
        public DeletionReason createFromParcel(Parcel in) {
            return new DeletionReason(in);
        }

        @Override
        public DeletionReason[] newArray(int size) {
            return new DeletionReason[size];
        }
    };

    /**
     * The nested channel is read with SuggestedChannel's class loader so its CREATOR can be
     * resolved. The read order must stay in step with writeToParcel.
     */
    public DeletionReason(Parcel in) {
        icon = in.readString();
        message = in.readString();
        rulesDeeplink = in.readString();
        supportDeeplink = in.readString();
        suggestedChannel = in.readParcelable(SuggestedChannel.class.getClassLoader());
    }

    /**
     * Leaves every field null for Gson or for manual filling through the setters.
     */
    public DeletionReason() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIcon() {
        return icon;
    }

    public String getMessage() {
        return message;
    }

    public String getRulesDeeplink() {
        return rulesDeeplink;
    }

    public SuggestedChannel getSuggestedChannel() {
        return suggestedChannel;
    }

    public String getSupportDeeplink() {
        return supportDeeplink;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRulesDeeplink(String rulesDeeplink) {
        this.rulesDeeplink = rulesDeeplink;
    }

    public void setSuggestedChannel(SuggestedChannel suggestedChannel) {
        this.suggestedChannel = suggestedChannel;
    }

    public void setSupportDeeplink(String supportDeeplink) {
        this.supportDeeplink = supportDeeplink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(message);
        dest.writeString(rulesDeeplink);
        dest.writeString(supportDeeplink);
        // The incoming flags are forwarded, so the nested object is written under the same
        // conditions as its parent.
        dest.writeParcelable(suggestedChannel, flags);
    }
}

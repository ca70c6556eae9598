/*
 * Channel creation rules that Gson fills from JSON and that can also be sent through an Android
 * Parcel. There is a single boolean default: creationEnabled starts as true, while the other three
 * flags start as false and displayMessage as null. The parcel layout is creationEnabled,
 * directPostingEnabled, displayMessage, showJoinNudgeOnPost, showJoinNudgeOnComment, and
 * writeToParcel and the Parcel constructor must both follow it.
 */
package news.circle.circle.repository.networking.model.channels;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CreationRules implements Parcelable {

    /**
     * Gson builds the object through the public no-arg constructor, so this initializer runs and a
     * JSON body without "creationEnabled" leaves creation enabled. For example,
     * {"directPostingEnabled":true} gives creationEnabled true and directPostingEnabled true.
     */
    @Expose
    @SerializedName(value = "creationEnabled")
    private boolean creationEnabled = true;

    @Expose
    @SerializedName(value = "directPostingEnabled")
    private boolean directPostingEnabled;

    @Expose
    @SerializedName(value = "displayMessage")
    private String displayMessage;

    @Expose
    @SerializedName(value = "showJoinNudgeOnComment")
    private boolean showJoinNudgeOnComment;

    @Expose
    @SerializedName(value = "showJoinNudgeOnPost")
    private boolean showJoinNudgeOnPost;

    public boolean isCreationEnabled() {
        return creationEnabled;
    }

    public void setCreationEnabled(boolean creationEnabled) {
        this.creationEnabled = creationEnabled;
    }

    public boolean isDirectPostingEnabled() {
        return directPostingEnabled;
    }

    public void setDirectPostingEnabled(boolean directPostingEnabled) {
        this.directPostingEnabled = directPostingEnabled;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public boolean isShowJoinNudgeOnComment() {
        return showJoinNudgeOnComment;
    }

    public void setShowJoinNudgeOnComment(boolean showJoinNudgeOnComment) {
        this.showJoinNudgeOnComment = showJoinNudgeOnComment;
    }

    public boolean isShowJoinNudgeOnPost() {
        return showJoinNudgeOnPost;
    }

    public void setShowJoinNudgeOnPost(boolean showJoinNudgeOnPost) {
        this.showJoinNudgeOnPost = showJoinNudgeOnPost;
    }

    /**
     * Keeps a no-arg constructor available for Gson. Without it, the Parcel constructor would be
     * the only one, and the true default could be skipped.
     */
    public CreationRules() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (creationEnabled ? 1 : 0));
        dest.writeByte((byte) (directPostingEnabled ? 1 : 0));
        dest.writeString(this.displayMessage);
        // showJoinNudgeOnPost is written before showJoinNudgeOnComment, which is the reverse of
        // the declaration order. The reader below has to match this order.
        dest.writeByte((byte) (showJoinNudgeOnPost ? 1 : 0));
        dest.writeByte((byte) (showJoinNudgeOnComment ? 1 : 0));
    }

    /**
     * The field initializer sets creationEnabled to true first, and the first byte read then
     * overwrites it, so the parceled value always wins.
     */
    public CreationRules(Parcel in) {
        this.creationEnabled = in.readByte() != 0;
        this.directPostingEnabled = in.readByte() != 0;
        this.displayMessage = in.readString();
        this.showJoinNudgeOnPost = in.readByte() != 0;
        this.showJoinNudgeOnComment = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CreationRules> CREATOR = new Parcelable.Creator<CreationRules>() {
        @Override
        public CreationRules createFromParcel(Parcel source) {
            return new CreationRules(source);
        }

        @Override
        public CreationRules[] newArray(int size) {
            return new CreationRules[size];
        }
    };
}

/*
 * Holds the copy and state for a yes or no feedback strip: the prompt text, the two button labels,
 * a thank-you text for each answer, whether feedback was already given, and a category key. It is
 * parsed from JSON and can be parcelled. The parcel layout is five strings, then one byte for the
 * boolean, then the category key.
 */
package news.circle.circle.repository.networking.model.pagination.paginatedContent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class FeedbackStripData implements Parcelable {
    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("yesText")
    private String yesText;

    @Expose
    @SerializedName("noText")
    private String noText;

    @Expose
    @SerializedName("yesThankYouText")
    private String yesThankYouText;

    @Expose
    @SerializedName("noThankYouText")
    private String noThankYouText;

    /**
     * A primitive, so it reads false when the key is absent.
     */
    @Expose
    @SerializedName("hasFeedbackGiven")
    private boolean hasFeedbackGiven;

    @Expose
    @SerializedName("categoryKey")
    private String categoryKey;

    /**
     * Static factory that Android looks up to recreate the strip from a parcel.
     */
    public static final Creator<FeedbackStripData> CREATOR = new Creator<FeedbackStripData>() {
        @Override
        public FeedbackStripData createFromParcel(Parcel in) {
            return new FeedbackStripData(in);
        }

        @Override
        public FeedbackStripData[] newArray(int size) {
            return new FeedbackStripData[size];
        }
    };

    /**
     * The boolean is stored as a byte, and any nonzero byte reads as true, so the 1 written for
     * true and the 0 for false round-trip exactly. categoryKey is read last to match
     * writeToParcel.
     */
    public FeedbackStripData(Parcel in) {
        text = in.readString();
        yesText = in.readString();
        noText = in.readString();
        yesThankYouText = in.readString();
        noThankYouText = in.readString();
        hasFeedbackGiven = in.readByte() != 0;
        categoryKey = in.readString();
    }

    /**
     * Leaves the strings null and hasFeedbackGiven false until Gson or the setters fill them.
     */
    public FeedbackStripData() {

    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getNoText() {
        return noText;
    }

    public String getNoThankYouText() {
        return noThankYouText;
    }

    public String getText() {
        return text;
    }

    public String getYesText() {
        return yesText;
    }

    public String getYesThankYouText() {
        return yesThankYouText;
    }

    public boolean isHasFeedbackGiven() {
        return hasFeedbackGiven;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public void setHasFeedbackGiven(boolean hasFeedbackGiven) {
        this.hasFeedbackGiven = hasFeedbackGiven;
    }

    public void setNoText(String noText) {
        this.noText = noText;
    }

    public void setNoThankYouText(String noThankYouText) {
        this.noThankYouText = noThankYouText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setYesText(String yesText) {
        this.yesText = yesText;
    }

    public void setYesThankYouText(String yesThankYouText) {
        this.yesThankYouText = yesThankYouText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(yesText);
        dest.writeString(noText);
        dest.writeString(yesThankYouText);
        dest.writeString(noThankYouText);
        // Writes 1 for true and 0 for false. The byte sits between noThankYouText and categoryKey,
        // and moving it would shift every later read.
        dest.writeByte((byte) (hasFeedbackGiven ? 1 : 0));
        dest.writeString(categoryKey);
    }
}

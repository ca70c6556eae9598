/*
 * Maps the data of a referral reply: a coupon code, a heading, a description, logo and share card
 * strings, two share texts, and a flag for whether to show a dialog. Gson fills each field from
 * its key, and the class only stores and returns the values; it does not choose between shareText
 * and defaultShareText or build any message. ReferralResponse carries one instance under data.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ReferralData {

    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    /**
     * defaultShareText and shareText come from separate keys, and either may be null when its key
     * is absent; any fallback from one to the other is left to the caller.
     */
    @Expose
    @SerializedName("defaultShareText")
    private String defaultShareText;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("heading")
    private String heading;
    @Expose
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("shareCard")
    private String shareCard;
    @Expose
    @SerializedName("shareText")
    private String shareText;
    /**
     * shouldShowDialog reads false when the key is missing, since the field is a primitive
     * boolean.
     */
    @Expose
    @SerializedName("shouldShowDialog")
    private boolean shouldShowDialog;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDefaultShareText() {
        return defaultShareText;
    }

    public String getDescription() {
        return description;
    }

    public String getHeading() {
        return heading;
    }

    public String getLogo() {
        return logo;
    }

    public String getShareCard() {
        return shareCard;
    }

    public String getShareText() {
        return shareText;
    }

    public boolean isShouldShowDialog() {
        return shouldShowDialog;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDefaultShareText(String defaultShareText) {
        this.defaultShareText = defaultShareText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShareCard(String shareCard) {
        this.shareCard = shareCard;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShouldShowDialog(boolean shouldShowDialog) {
        this.shouldShowDialog = shouldShowDialog;
    }
}

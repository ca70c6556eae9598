/*
 * Gson-serialized request body for creating an order, carrying profile, device, locality,
 * subscriptionType and couponCode as strings.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class GenerateOrderRequest {
    @Expose
    @SerializedName("profile")
    private String profile;

    @Expose
    @SerializedName("device")
    private String device;

    @Expose
    @SerializedName("locality")
    private String locality;

    /**
     * subscriptionType is free text; nothing here checks it against a set of allowed values.
     */
    @Expose
    @SerializedName("subscriptionType")
    private String subscriptionType;

    /**
     * Under Gson's default settings a null field is left out of the JSON, so an unset couponCode
     * is not sent at all, while any non-null string, even an empty one, is sent.
     */
    @Expose
    @SerializedName("couponCode")
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDevice() {
        return device;
    }

    public String getLocality() {
        return locality;
    }

    public String getProfile() {
        return profile;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSubscriptionType(String subscriptionType) {
        this.subscriptionType = subscriptionType;
    }
}

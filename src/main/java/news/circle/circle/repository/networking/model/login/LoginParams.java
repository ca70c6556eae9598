/*
 * Gson body for the params of a login call. It gathers phone, OTP, sign-in id and token, email,
 * name, profile image, country code, locality, location and onboarding channels into one object.
 * LoginRequest nests it under the params key beside a provider string. Every field is an object
 * type with no initializer, so a field that is never set stays null. With Gson's default settings,
 * null fields are left out of the serialized JSON, so only the fields a caller sets appear in the
 * output.
 */
package news.circle.circle.repository.networking.model.login;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.Name;
import news.circle.circle.repository.networking.model.pagination.Location;

@Keep()
public class LoginParams {

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("deferredChannelId")
    private String deferredChannelId;

    @Expose
    @SerializedName("emailId")
    private String emailId;

    /**
     * The field is named localityId but is written and read under the JSON key locality. Renaming
     * the field leaves the wire format unchanged, while changing the annotation changes it.
     */
    @Expose
    @SerializedName("locality")
    private String localityId;

    /**
     * This is the Location type from the pagination model package, not the one that Notification
     * uses from its own package.
     */
    @Expose
    @SerializedName("location")
    private Location location;

    @Expose
    @SerializedName("name")
    private Name name;

    /**
     * Sent as a JSON array of strings. Under default settings, null leaves the key out, while an
     * empty list sends an empty array.
     */
    @Expose
    @SerializedName("onboardingChannels")
    private List<String> onboardingChannels;

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("profileImage")
    private String profileImage;

    @Expose
    @SerializedName("signInId")
    private String signInId;

    @Expose
    @SerializedName("signInToken")
    private String signInToken;

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeferredChannelId() {
        return deferredChannelId;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getLocalityId() {
        return localityId;
    }

    public Location getLocation() {
        return location;
    }

    public Name getName() {
        return name;
    }

    public List<String> getOnboardingChannels() {
        return onboardingChannels;
    }

    public String getOtp() {
        return otp;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getSignInId() {
        return signInId;
    }

    public String getSignInToken() {
        return signInToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeferredChannelId(String deferredChannelId) {
        this.deferredChannelId = deferredChannelId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setOnboardingChannels(List<String> onboardingChannels) {
        this.onboardingChannels = onboardingChannels;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    public void setSignInToken(String signInToken) {
        this.signInToken = signInToken;
    }
}

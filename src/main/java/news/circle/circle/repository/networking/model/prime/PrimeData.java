/*
 * Maps the data object of a plan reply. It holds the offered plans, a set of PrimeDeeplink entries
 * that each wrap one PrimeAction for an order, verification or coupon step, and plain strings for
 * URLs, deeplinks, a number and an orientation. Gson fills every field straight from its JSON key,
 * and the class only stores and returns the values; nothing here checks them or links them
 * together. PrimePlanResponse carries one instance under its data key. Keys absent from the JSON
 * leave strings, lists and nested objects null and the coupon flag false.
 */
package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Keep protects the class and its fields from shrinking and renaming, which the reflective binding
 * used by Gson depends on.
 */
@Keep
public class PrimeData {

    @Expose
    @SerializedName("defaultNumber")
    private String defaultNumber;
    @Expose
    @SerializedName("failureCallbackUrl")
    private String failureCallbackUrl;
    /**
     * Gson binds the key isCouponApplicable to this field directly, so the accessor names
     * setCouponApplicable and isCouponApplicable play no part in parsing.
     */
    @Expose
    @SerializedName("isCouponApplicable")
    private boolean isCouponApplicable;
    /**
     * Each PrimeDeeplink field holds only one nested action. A null field means the reply had no
     * such key, so callers check it before reading the action.
     */
    @Expose
    @SerializedName("orderGenerate")
    private PrimeDeeplink orderGenerate;
    @Expose
    @SerializedName("orientation")
    private String orientation;
    @Expose
    @SerializedName("paymentSupportDeeplink")
    private String paymentSupportDeeplink;

    @Expose
    @SerializedName("paytmOrder")
    private PrimeDeeplink paytmOrder;

    @Expose
    @SerializedName("verifyPaytmOrder")
    private PrimeDeeplink verifyPaytmOrder;

    /**
     * Plans keep the order the server sent them in; the list is stored as parsed, and nothing here
     * sorts or filters it.
     */
    @Expose
    @SerializedName("plans")
    private List<PrimePlan> plans;
    @Expose
    @SerializedName("primePageUrl")
    private String primePageUrl;
    @Expose
    @SerializedName("primeSupportDeeplink")
    private String primeSupportDeeplink;
    @Expose
    @SerializedName("shareLink")
    private String shareLink;
    @Expose
    @SerializedName("successCallbackUrl")
    private String successCallbackUrl;
    @Expose
    @SerializedName("validateCoupon")
    private PrimeDeeplink validateCoupon;
    @Expose
    @SerializedName("verifyOrder")
    private PrimeDeeplink verifyOrder;

    public String getDefaultNumber() {
        return defaultNumber;
    }

    public String getFailureCallbackUrl() {
        return failureCallbackUrl;
    }

    public PrimeDeeplink getOrderGenerate() {
        return orderGenerate;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPaymentSupportDeeplink() {
        return paymentSupportDeeplink;
    }

    public List<PrimePlan> getPlans() {
        return plans;
    }

    public String getPrimePageUrl() {
        return primePageUrl;
    }

    public String getPrimeSupportDeeplink() {
        return primeSupportDeeplink;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getSuccessCallbackUrl() {
        return successCallbackUrl;
    }

    public PrimeDeeplink getValidateCoupon() {
        return validateCoupon;
    }

    public PrimeDeeplink getVerifyOrder() {
        return verifyOrder;
    }

    public void setDefaultNumber(String defaultNumber) {
        this.defaultNumber = defaultNumber;
    }

    public void setFailureCallbackUrl(String failureCallbackUrl) {
        this.failureCallbackUrl = failureCallbackUrl;
    }

    public void setOrderGenerate(PrimeDeeplink orderGenerate) {
        this.orderGenerate = orderGenerate;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPaymentSupportDeeplink(String paymentSupportDeeplink) {
        this.paymentSupportDeeplink = paymentSupportDeeplink;
    }

    public void setPlans(List<PrimePlan> plans) {
        this.plans = plans;
    }

    public void setPrimePageUrl(String primePageUrl) {
        this.primePageUrl = primePageUrl;
    }

    public void setPrimeSupportDeeplink(String primeSupportDeeplink) {
        this.primeSupportDeeplink = primeSupportDeeplink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setSuccessCallbackUrl(String successCallbackUrl) {
        this.successCallbackUrl = successCallbackUrl;
    }

    public void setValidateCoupon(PrimeDeeplink validateCoupon) {
        this.validateCoupon = validateCoupon;
    }

    public void setVerifyOrder(PrimeDeeplink verifyOrder) {
        this.verifyOrder = verifyOrder;
    }

    /**
     * Returns false both when the server sent false and when the key was missing, since a
     * primitive boolean cannot hold null.
     */
    public boolean isCouponApplicable() {
        return isCouponApplicable;
    }

    public void setCouponApplicable(boolean couponApplicable) {
        isCouponApplicable = couponApplicable;
    }

    public PrimeDeeplink getPaytmOrder() {
        return paytmOrder;
    }

    public void setPaytmOrder(PrimeDeeplink paytmOrder) {
        this.paytmOrder = paytmOrder;
    }

    public PrimeDeeplink getVerifyPaytmOrder() {
        return verifyPaytmOrder;
    }

    public void setVerifyPaytmOrder(PrimeDeeplink verifyPaytmOrder) {
        this.verifyPaytmOrder = verifyPaytmOrder;
    }
}

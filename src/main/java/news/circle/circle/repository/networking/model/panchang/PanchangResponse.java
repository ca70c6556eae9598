/*
 * Holds the panchang payload of one reply, reached through PanchangData.getData(). Most values
 * stay the raw strings the JSON sends, including sunrise, sunset, moonrise and moonset, with no
 * parsing or validation. Four keys map to nested types: nakshatra to Nakshatra, tithi to Tithi,
 * rahukaal to Rahukaal and share to ShareStory. This lets one Gson pass build the whole tree. The
 * accessors are plain reads and writes, and any key absent from the JSON leaves its field null.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import news.circle.circle.repository.networking.model.pagination.paginatedContent.ShareStory;

@Keep
public class PanchangResponse {
    @SerializedName("ayana")
    @Expose
    private String ayana;
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("disha_shool")
    @Expose
    private String dishaShool;
    @SerializedName("disha_shool_remedies")
    @Expose
    private String dishaShoolRemedies;
    @SerializedName("moon_nivas")
    @Expose
    private String moonNivas;
    @SerializedName("moon_sign")
    @Expose
    private String moonSign;
    /**
     * moonrise and moonset are kept as sent strings, so any time arithmetic must parse them first.
     */
    @SerializedName("moonrise")
    @Expose
    private String moonrise;
    @SerializedName("moonset")
    @Expose
    private String moonset;
    /**
     * Nakshatra and Tithi each carry their own details type and end time. Either whole object is
     * null if its key is missing.
     */
    @SerializedName("nakshatra")
    @Expose
    private Nakshatra nakshatra;
    @SerializedName("paksha")
    @Expose
    private String paksha;
    @SerializedName("panchang_yog")
    @Expose
    private String panchangYog;
    @SerializedName("rahukaal")
    @Expose
    private Rahukaal rahukaal;
    @SerializedName("ritu")
    @Expose
    private String ritu;
    @SerializedName("shaka_samvat_name")
    @Expose
    private String shakaSamvatName;
    @SerializedName("share")
    @Expose
    private ShareStory shareStory;
    @SerializedName("sun_sign")
    @Expose
    private String sunSign;
    /**
     * sunrise, sunset, vedic_sunrise and vedic_sunset are four separate keys. Nothing here derives
     * one pair from the other.
     */
    @SerializedName("sunrise")
    @Expose
    private String sunrise;
    @SerializedName("sunset")
    @Expose
    private String sunset;
    @SerializedName("tithi")
    @Expose
    private Tithi tithi;
    @SerializedName("vedic_sunrise")
    @Expose
    private String vedicSunrise;
    @SerializedName("vedic_sunset")
    @Expose
    private String vedicSunset;
    /**
     * The key is spelled vkram_samvat_name and must match the JSON exactly, because Gson matches
     * keys by exact string.
     */
    @SerializedName("vkram_samvat_name")
    @Expose
    private String vkramSamvatName;

    public String getAyana() {
        return ayana;
    }

    public String getDay() {
        return day;
    }

    public String getDishaShool() {
        return dishaShool;
    }

    public String getDishaShoolRemedies() {
        return dishaShoolRemedies;
    }

    public String getMoonNivas() {
        return moonNivas;
    }

    public String getMoonSign() {
        return moonSign;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getMoonset() {
        return moonset;
    }

    public Nakshatra getNakshatra() {
        return nakshatra;
    }

    public String getPaksha() {
        return paksha;
    }

    public String getPanchangYog() {
        return panchangYog;
    }

    public Rahukaal getRahukaal() {
        return rahukaal;
    }

    public String getRitu() {
        return ritu;
    }

    public String getShakaSamvatName() {
        return shakaSamvatName;
    }

    /**
     * Returns the object read from the share key, or null when the reply has no share block.
     */
    public ShareStory getShareStory() {
        return shareStory;
    }

    public String getSunSign() {
        return sunSign;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    /**
     * Returns the Tithi whose Details holds tithi_name and tithi_number, or null if the reply
     * omits tithi.
     */
    public Tithi getTithi() {
        return tithi;
    }

    public String getVedicSunrise() {
        return vedicSunrise;
    }

    public String getVedicSunset() {
        return vedicSunset;
    }

    public String getVkramSamvatName() {
        return vkramSamvatName;
    }

    public void setAyana(String ayana) {
        this.ayana = ayana;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDishaShool(String dishaShool) {
        this.dishaShool = dishaShool;
    }

    public void setDishaShoolRemedies(String dishaShoolRemedies) {
        this.dishaShoolRemedies = dishaShoolRemedies;
    }

    public void setMoonNivas(String moonNivas) {
        this.moonNivas = moonNivas;
    }

    public void setMoonSign(String moonSign) {
        this.moonSign = moonSign;
    }

    public void setMoonrise(String moonrise) {
        this.moonrise = moonrise;
    }

    public void setMoonset(String moonset) {
        this.moonset = moonset;
    }

    public void setNakshatra(Nakshatra nakshatra) {
        this.nakshatra = nakshatra;
    }

    public void setPaksha(String paksha) {
        this.paksha = paksha;
    }

    public void setPanchangYog(String panchangYog) {
        this.panchangYog = panchangYog;
    }

    public void setRahukaal(Rahukaal rahukaal) {
        this.rahukaal = rahukaal;
    }

    public void setRitu(String ritu) {
        this.ritu = ritu;
    }

    public void setShakaSamvatName(String shakaSamvatName) {
        this.shakaSamvatName = shakaSamvatName;
    }

    /**
     * Setters store the given reference as is, with no copy. Later changes to a passed object show
     * through this response.
     */
    public void setShareStory(ShareStory shareStory) {
        this.shareStory = shareStory;
    }

    public void setSunSign(String sunSign) {
        this.sunSign = sunSign;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setTithi(Tithi tithi) {
        this.tithi = tithi;
    }

    public void setVedicSunrise(String vedicSunrise) {
        this.vedicSunrise = vedicSunrise;
    }

    public void setVedicSunset(String vedicSunset) {
        this.vedicSunset = vedicSunset;
    }

    public void setVkramSamvatName(String vkramSamvatName) {
        this.vkramSamvatName = vkramSamvatName;
    }
}

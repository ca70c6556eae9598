/*
 * Holds the details object inside a Tithi as Gson reads it from JSON, filling each field from the
 * key named in its @SerializedName. The getters and setters only read and write the fields, with
 * no checks. Any key missing from the JSON leaves its field null.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Details {
    @SerializedName("deity")
    @Expose
    private String deity;
    @SerializedName("special")
    @Expose
    private String special;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("tithi_name")
    @Expose
    private String tithiName;
    /**
     * This is a boxed Integer, so an absent tithi_number stays null, and unboxing it into an int
     * without a check throws NullPointerException.
     */
    @SerializedName("tithi_number")
    @Expose
    private Integer tithiNumber;

    public String getDeity() {
        return deity;
    }

    public String getSpecial() {
        return special;
    }

    public String getSummary() {
        return summary;
    }

    public String getTithiName() {
        return tithiName;
    }

    public Integer getTithiNumber() {
        return tithiNumber;
    }

    public void setDeity(String deity) {
        this.deity = deity;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTithiName(String tithiName) {
        this.tithiName = tithiName;
    }

    public void setTithiNumber(Integer tithiNumber) {
        this.tithiNumber = tithiNumber;
    }
}

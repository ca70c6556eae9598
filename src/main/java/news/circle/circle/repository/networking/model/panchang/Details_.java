/*
 * Holds the details object inside a Nakshatra, as read by Gson. It shares deity, special and
 * summary with Details. It adds nak_name, nak_number and ruler, so Details cannot hold this block.
 * The accessors are plain field reads and writes, and a missing key leaves its field null.
 */
package news.circle.circle.repository.networking.model.panchang;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Details_ {
    @SerializedName("deity")
    @Expose
    private String deity;
    @SerializedName("nak_name")
    @Expose
    private String nakName;
    /**
     * nak_number is a boxed Integer, so it is null when the key is absent. Check it before
     * unboxing it into an int, or the unboxing throws NullPointerException.
     */
    @SerializedName("nak_number")
    @Expose
    private Integer nakNumber;
    @SerializedName("ruler")
    @Expose
    private String ruler;
    @SerializedName("special")
    @Expose
    private String special;
    @SerializedName("summary")
    @Expose
    private String summary;

    public String getDeity() {
        return deity;
    }

    public String getNakName() {
        return nakName;
    }

    public Integer getNakNumber() {
        return nakNumber;
    }

    public String getRuler() {
        return ruler;
    }

    public String getSpecial() {
        return special;
    }

    public String getSummary() {
        return summary;
    }

    public void setDeity(String deity) {
        this.deity = deity;
    }

    public void setNakName(String nakName) {
        this.nakName = nakName;
    }

    public void setNakNumber(Integer nakNumber) {
        this.nakNumber = nakNumber;
    }

    public void setRuler(String ruler) {
        this.ruler = ruler;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

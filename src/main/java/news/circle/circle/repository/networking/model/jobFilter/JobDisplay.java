/*
 * Holds one label per locale, read from the JSON keys en_IN, hi_IN and ml_IN, and CategoryData
 * uses it as its display text. A locale that the server omits stays null, so a caller picking one
 * of these labels can get null.
 */
package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class JobDisplay {
    @Expose
    @SerializedName("en_IN")
    private String en_IN;
    @Expose
    @SerializedName("hi_IN")
    private String hi_IN;
    @Expose
    @SerializedName("ml_IN")
    private String ml_IN;

    public String getEn_IN() {
        return en_IN;
    }

    public String getHi_IN() {
        return hi_IN;
    }

    public String getMl_IN() {
        return ml_IN;
    }

    public void setEn_IN(String en_IN) {
        this.en_IN = en_IN;
    }

    public void setHi_IN(String hi_IN) {
        this.hi_IN = hi_IN;
    }

    public void setMl_IN(String ml_IN) {
        this.ml_IN = ml_IN;
    }
}

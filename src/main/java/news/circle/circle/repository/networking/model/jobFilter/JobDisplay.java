package news.circle.circle.repository.networking.model.jobFilter;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * One label per locale. Each may be null on its own, and nothing here falls back to another
 * locale.
 */
@Keep
public class JobDisplay {
    @a_2
    @c_2("en_IN")
    private String en_IN;
    @a_2
    @c_2("hi_IN")
    private String hi_IN;
    @a_2
    @c_2("ml_IN")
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

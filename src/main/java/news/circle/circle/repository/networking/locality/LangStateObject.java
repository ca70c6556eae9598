/*
 * Pairs a language code read from "lang_code" with the NewLocality list under "localities", plus a
 * selection flag, all mapped by Gson.
 */
package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class LangStateObject {


    @Expose
    @SerializedName("localities")
    private List<NewLocality> localities;
    @Expose
    @SerializedName("lang_code")
    private String lang_code;

    /**
     * Starts false and is itself exposed as "isSelected", so Gson reads and writes it like the
     * other fields instead of it changing only through setSelected.
     */
    @Expose
    @SerializedName("isSelected")
    private boolean isSelected = false;

    public String getLang_code() {
        return lang_code;
    }

    public List<NewLocality> getLocalities() {
        return localities;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLang_code(String lang_code) {
        this.lang_code = lang_code;
    }

    public void setLocalities(List<NewLocality> localities) {
        this.localities = localities;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

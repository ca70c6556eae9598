package news.circle.circle.repository.networking.locality;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * Groups localities under one language code, together with a selection flag.
 */
@Keep
public class LangStateObject {


    @a_2
    @c_2("localities")
    private List<NewLocality> localities;
    @a_2
    @c_2("lang_code")
    private String lang_code;

    /**
     * Starts unselected. Primitive, so it cannot be null.
     */
    @a_2
    @c_2("isSelected")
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

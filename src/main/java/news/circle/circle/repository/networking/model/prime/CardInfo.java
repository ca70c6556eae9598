package news.circle.circle.repository.networking.model.prime;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * isAllowed is a primitive, so an entry whose value was never set reads as not allowed.
 */
@Keep
public class CardInfo {
    @c_2("code")
    @a_2
    private String code;

    @c_2("isAllowed")
    @a_2
    private boolean isAllowed;

    public String getCode() {
        return code;
    }

    public boolean isAllowed() {
        return isAllowed;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

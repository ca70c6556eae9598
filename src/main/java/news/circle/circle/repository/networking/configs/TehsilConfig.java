package news.circle.circle.repository.networking.configs;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Every numeric and flag field is primitive. An unset value reads as 0 or false and cannot be told
 * apart from an explicit 0 or false.
 */
@Keep
public class TehsilConfig {

    @a_2
    @c_2("deeplink")
    private String deeplink ;
    @a_2
    @c_2("factor")
    private int factor ;
    @a_2
    @c_2("initialAOSIndex")
    private int initialAOSIndex;
    @a_2
    @c_2("isEnabled")
    private boolean isEnabled ;

    public String getDeeplink() {
        return deeplink;
    }

    public int getFactor() {
        return factor;
    }

    public int getInitialAOSIndex() {
        return initialAOSIndex;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * The field is isEnabled, but the accessor pair is isEnabled/setEnabled.
     */
    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setInitialAOSIndex(int initialAOSIndex) {
        this.initialAOSIndex = initialAOSIndex;
    }
}

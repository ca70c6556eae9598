package news.circle.circle.repository.networking.model.pagination;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Plain holder for two ints and a flag. A new instance has both numbers at 0 and isEnabled false
 * until they are set.
 */
@Keep
public class CommunityFeedbackPopup {

    @a_2
    @c_2(value = "initialEngagement")
    private int initialEngagement;

    @a_2
    @c_2(value = "factor")
    private int factor;

    @a_2
    @c_2(value = "isEnabled")
    private boolean isEnabled;


    public CommunityFeedbackPopup() {
    }

    public int getFactor() {
        return factor;
    }

    public int getInitialEngagement() {
        return initialEngagement;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setInitialEngagement(int initialEngagement) {
        this.initialEngagement = initialEngagement;
    }
}

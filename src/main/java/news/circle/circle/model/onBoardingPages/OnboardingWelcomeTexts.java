package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Plain text holder for the welcome screen. Each string stays null unless set, so callers must
 * handle missing text.
 */
@Keep
public class OnboardingWelcomeTexts {
    @a_2
    @c_2("next")
    public String next;
    @a_2
    @c_2("subtitle1")
    public String subtitle1;
    @a_2
    @c_2("welcome")
    public String welcome;

    public String getNext() {
        return next;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }
}

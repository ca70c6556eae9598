package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import java.util.List;

import mf.a_2;
import mf.c_2;

/**
 * The list may be null or empty. Matching a language is done by callers.
 */
@Keep
public class OnboardingWelcomeWrapper {
    @a_2
    @c_2("data")
    public List<OnboardingWelcomeLanguage> welcomeLanguages;

    public List<OnboardingWelcomeLanguage> getWelcomeLanguages() {
        return welcomeLanguages;
    }

    public void setWelcomeLanguages(List<OnboardingWelcomeLanguage> welcomeLanguages) {
        this.welcomeLanguages = welcomeLanguages;
    }
}

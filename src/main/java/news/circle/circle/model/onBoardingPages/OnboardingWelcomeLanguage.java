package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * Welcome-screen texts for one language. Lookup by languageCode is left to callers.
 */
@Keep
public class OnboardingWelcomeLanguage {
    @a_2
    @c_2("languageCode")
    public String languageCode;
    @a_2
    @c_2("texts")
    public OnboardingWelcomeTexts welcomeTexts;

    public String getLanguageCode() {
        return languageCode;
    }

    public OnboardingWelcomeTexts getWelcomeTexts() {
        return welcomeTexts;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setWelcomeTexts(OnboardingWelcomeTexts welcomeTexts) {
        this.welcomeTexts = welcomeTexts;
    }
}

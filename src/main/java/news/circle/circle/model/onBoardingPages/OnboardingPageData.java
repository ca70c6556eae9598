package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * One language's onboarding page texts, paired with their language code.
 */
@Keep
public class OnboardingPageData {

    @a_2
    @c_2("languageCode")
    public String languageCode;

    /**
     * Null when no texts are set. Callers must check before reading the page texts.
     */
    @a_2
    @c_2("texts")
    public OnboardingPageModel onboardingPageModel;

    public String getLanguageCode() {
        return languageCode;
    }

    public OnboardingPageModel getOnboardingPageModel() {
        return onboardingPageModel;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setOnboardingPageModel(OnboardingPageModel onboardingPageModel) {
        this.onboardingPageModel = onboardingPageModel;
    }
}

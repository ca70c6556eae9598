package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * One fixed field per language: English, Hindi and Malayalam. Supporting another language means
 * adding a field. Any of them may be null.
 */
@Keep
public class OnboardingPagerWrapper {
    @a_2
    @c_2("enData")
    public OnboardingPageData englishData;
    @c_2("hiData")
    public OnboardingPageData hindiData;
    @a_2
    @c_2("mlData")
    public OnboardingPageData malayalamData;

    public OnboardingPageData getEnglishData() {
        return englishData;
    }

    public OnboardingPageData getHindiData() {
        return hindiData;
    }

    public OnboardingPageData getMalayalamData() {
        return malayalamData;
    }

    public void setEnglishData(OnboardingPageData englishData) {
        this.englishData = englishData;
    }

    public void setHindiData(OnboardingPageData hindiData) {
        this.hindiData = hindiData;
    }

    public void setMalayalamData(OnboardingPageData malayalamData) {
        this.malayalamData = malayalamData;
    }
}

/*
 * Top-level holder for onboarding page data in three languages. Each language is an
 * OnboardingPageData read from enData, hiData or mlData and is left null when its key is absent.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingPagerWrapper {
    @Expose
    @SerializedName("enData")
    public OnboardingPageData englishData;
    @SerializedName("hiData")
    public OnboardingPageData hindiData;
    @Expose
    @SerializedName("mlData")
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

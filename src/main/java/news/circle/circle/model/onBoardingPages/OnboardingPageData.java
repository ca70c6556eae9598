/*
 * Pairs a language code with the onboarding texts for that language, which Gson reads from
 * languageCode and texts. The fields are public and also have getters and setters, so both routes
 * reach the same values.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingPageData {

    @Expose
    @SerializedName("languageCode")
    public String languageCode;

    /**
     * The JSON key texts maps to this field, so its name differs from the key.
     */
    @Expose
    @SerializedName("texts")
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

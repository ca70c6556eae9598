/*
 * Links a language code to the welcome-screen texts for that language. Gson fills it from the JSON
 * keys languageCode and texts, and the fields can be read either directly or through the getters.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingWelcomeLanguage {
    @Expose
    @SerializedName("languageCode")
    public String languageCode;
    @Expose
    @SerializedName("texts")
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

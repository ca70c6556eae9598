/*
 * Wraps the list under the JSON key data, with one OnboardingWelcomeLanguage per entry. The
 * entries are not keyed, so finding a language means matching each entry's languageCode, and the
 * list is null when data is absent.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingWelcomeWrapper {
    @Expose
    @SerializedName("data")
    public List<OnboardingWelcomeLanguage> welcomeLanguages;

    public List<OnboardingWelcomeLanguage> getWelcomeLanguages() {
        return welcomeLanguages;
    }

    public void setWelcomeLanguages(List<OnboardingWelcomeLanguage> welcomeLanguages) {
        this.welcomeLanguages = welcomeLanguages;
    }
}

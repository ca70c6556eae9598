/*
 * Holds the welcome screen's strings, namely the welcome line, a subtitle and the next button
 * label, mapped by Gson from welcome, subtitle1 and next. Each field stays null when its key is
 * missing.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingWelcomeTexts {
    @Expose
    @SerializedName("next")
    public String next;
    @Expose
    @SerializedName("subtitle1")
    public String subtitle1;
    @Expose
    @SerializedName("welcome")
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

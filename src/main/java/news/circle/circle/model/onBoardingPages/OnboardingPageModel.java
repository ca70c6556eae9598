/*
 * Holds one language's onboarding texts: three OnboardingText entries under the JSON keys 1, 2 and
 * 3, and the button labels done, next and skip. Any key missing from the JSON leaves its field
 * null, so callers reading a page or label should expect null.
 */
package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class OnboardingPageModel {

    @Expose
    @SerializedName("1")
    public OnboardingText text1;
    @Expose
    @SerializedName("2")
    public OnboardingText text2;
    @Expose
    @SerializedName("3")
    public OnboardingText text3;
    /**
     * Unlike the three page entries, the labels are plain strings.
     */
    @Expose
    @SerializedName("done")
    public String done;
    @Expose
    @SerializedName("next")
    public String next;
    @Expose
    @SerializedName("skip")
    public String skip;

    public String getDone() {
        return done;
    }

    public String getNext() {
        return next;
    }

    public String getSkip() {
        return skip;
    }

    public OnboardingText getText1() {
        return text1;
    }

    public OnboardingText getText2() {
        return text2;
    }

    public OnboardingText getText3() {
        return text3;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }

    public void setText1(OnboardingText text1) {
        this.text1 = text1;
    }

    public void setText2(OnboardingText text2) {
        this.text2 = text2;
    }

    public void setText3(OnboardingText text3) {
        this.text3 = text3;
    }
}

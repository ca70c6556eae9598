package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

import mf.a_2;
import mf.c_2;

/**
 * There are exactly three page-text slots and three button labels. A fourth page needs a new field
 * and accessor pair.
 */
@Keep
public class OnboardingPageModel {

    /**
     * Slots are separate fields, not a list, so page order is fixed by the field names text1 to
     * text3.
     */
    @a_2
    @c_2("1")
    public OnboardingText text1;
    @a_2
    @c_2("2")
    public OnboardingText text2;
    @a_2
    @c_2("3")
    public OnboardingText text3;
    @a_2
    @c_2("done")
    public String done;
    @a_2
    @c_2("next")
    public String next;
    @a_2
    @c_2("skip")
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

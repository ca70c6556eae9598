package news.circle.circle.model.onBoardingPages;

import androidx.annotation.Keep;

/**
 * One text slot of an onboarding page. No caller reads its content yet.
 */
@Keep
public class OnboardingText {
}

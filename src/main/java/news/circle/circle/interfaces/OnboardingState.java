/*
 * Single execute method that takes no arguments and returns nothing.
 */
package news.circle.circle.interfaces;

public interface OnboardingState {
    void execute();
}

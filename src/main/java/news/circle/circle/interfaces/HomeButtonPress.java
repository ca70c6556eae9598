/*
 * Home-press hook that returns a boolean from onHomePressed to its caller.
 */
package news.circle.circle.interfaces;

public interface HomeButtonPress {
    boolean onHomePressed();
}

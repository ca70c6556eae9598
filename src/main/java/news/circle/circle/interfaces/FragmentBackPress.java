/*
 * Back-press hook that returns a boolean from onBackPressed to its caller.
 */
package news.circle.circle.interfaces;

public interface FragmentBackPress {
    boolean onBackPressed();
}

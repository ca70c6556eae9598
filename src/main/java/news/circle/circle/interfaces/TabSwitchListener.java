/*
 * Callback that passes the switched-to tab as a string.
 */
package news.circle.circle.interfaces;

public interface TabSwitchListener {

    void onTabSwitched(String tab);
}

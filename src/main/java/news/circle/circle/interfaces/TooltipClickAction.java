/*
 * Callback that passes the tooltip action as a plain string.
 */
package news.circle.circle.interfaces;

public interface TooltipClickAction {
    void onTooltipAction(String action);
}

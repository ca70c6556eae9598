/*
 * Callback that passes the reaction as a plain string.
 */
package news.circle.circle.interfaces;

public interface OnReactionClickListener {
    void onReactionClick(String reaction);
}

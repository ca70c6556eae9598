/*
 * Callback that passes only the int dy scroll amount.
 */
package news.circle.circle.interfaces;

public interface CustomScrollListener {
    void onScrolled(int dy);
}

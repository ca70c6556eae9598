/*
 * Click and action callbacks, each passing a Content db entity and its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Content;

public interface CircleListListener {
    void onCircleClick(Content posting, int pos);
    void onCircleAction(Content posting, int pos);
}

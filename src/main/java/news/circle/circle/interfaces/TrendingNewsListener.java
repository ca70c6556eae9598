/*
 * Click and long-click callbacks, each with a Story and its position.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Story;

public interface TrendingNewsListener {
    void onTrendingStoryClick(Story story, int pos);
    void onTrendingStoryLongClick(Story story, int pos);
}

/*
 * Callback that passes the chosen Option entity through onFeedbackOption.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Option;

public interface FeedbackClickListener {
    void onFeedbackOption(Option option);
}

/*
 * Edit and delete request callbacks, each passing the Story concerned.
 */
package news.circle.circle.interfaces;

import news.circle.circle.repository.db.entities.Story;

public interface StoryEditDeleteListener {
    void onStoryEditRequested(Story story);

    void onStoryDeleteRequested(Story story);
}

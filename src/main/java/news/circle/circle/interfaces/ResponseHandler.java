/*
 * Callbacks for a story request's lifecycle: started; loaded, with a count and a pagination flag;
 * refreshed; or failed with a Throwable.
 */
package news.circle.circle.interfaces;

import java.util.List;

import news.circle.circle.repository.db.entities.Story;

public interface ResponseHandler {
    void onRequestStarted();
    void onStoriesLoaded(List<Story> stories,int count,boolean fromPagination);
    /**
     * A refresh adds a deleted-any flag and a long sync timestamp to the db stories.
     */
    void onStoriesRefreshed(List<Story> dbStories,boolean deletedAny,long newSyncTimeStamp);
    void onRequestFailed(Throwable throwable);
}

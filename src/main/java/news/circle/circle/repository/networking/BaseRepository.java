/*
 * Shared base for repositories: holds executor and service handles for subclasses and converts a
 * paginated feed response into Story entities.
 */
package news.circle.circle.repository.networking;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.AppExecutors;

public class BaseRepository {
    public AppExecutors appExecutors;
    public CircleService circleService;


    /**
     * A null response gives an empty list; otherwise each feed entry is converted in order with id
     * passed along, and entries with null data are skipped.
     */
    public List<Story> toStoryList(PaginatedContentGetResponse response, String id) {
        List<Story> storyList = new ArrayList<>();

        if (response!= null) {

            for (FeedData feedData : response.getStories()) {

                if (feedData.getData() == null) {
                    continue;
                }

                storyList.add(EntityApiConverter.toStory(feedData, id));
            }
        }

        return storyList;
    }

}

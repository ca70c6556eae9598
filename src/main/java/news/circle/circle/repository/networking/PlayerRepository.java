/*
 * Story repository variant that only fills the service, executor and DAO fields inherited from
 * StoryRepository. Each Lazy is resolved at construction, so all three dependencies exist once the
 * object is built.
 */
package news.circle.circle.repository.networking;

import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;
import java.util.List;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;

public class PlayerRepository extends StoryRepository {

    public PlayerRepository(Lazy<CircleService> service,
                     Lazy<AppExecutors> executors,
                     Lazy<StoryDao> storyDaoProvider) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
        this.storyDao = storyDaoProvider.get();
    }

    /**
     * Both nested resources pair a List of Story with a PaginatedContentGetResponse and add no
     * members of their own.
     */
    static class StoryListResource extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {}

    static class SecondStoryListResource extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {}
}

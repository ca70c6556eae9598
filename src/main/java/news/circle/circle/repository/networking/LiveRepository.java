package news.circle.circle.repository.networking;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;

/**
 * Fills the fields inherited from StoryRepository and maps each load to one of its paginated fetch
 * variants.
 */
public class LiveRepository extends StoryRepository {

    public LiveRepository(
            Lazy<CircleService> service,
            Lazy<AppExecutors> executors,
            Lazy<StoryDao> storyDao) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
        this.storyDao = storyDao.get();
    }

    /**
     * Only variant taking an itemType; everything else is passed through to fetchPaginatedT2
     * unchanged.
     */
    public void loadStories(
            ResponseHandler responseHandler,
            String locationType,
            String locationId,
            int page,
            int limit,
            int itemType,
            long timeStamp,
            Tab tab) {

        fetchPaginatedT2(
                responseHandler,
                locationType,
                locationId,
                page,
                limit,
                itemType,
                timeStamp,
                tab);
    }

    /**
     * Same as loadStories without an itemType, routed to fetchPaginatedT1.
     */
    public void loadStoriesPage(
            ResponseHandler responseHandler,
            String locationType,
            String locationId,
            int page,
            int limit,
            long timeStamp,
            Tab tab) {

        fetchPaginatedT1(
                responseHandler,
                locationType,
                locationId,
                page,
                limit,
                timeStamp,
                tab);

    }

    /**
     * Not paged: there is no page or limit. It selects by the pinned flag through
     * fetchPaginatedT3.
     */
    public void loadStoriesByFlag(
            ResponseHandler responseHandler,
            String locationType,
            String locationId,
            boolean pinned,
            long timeStamp,
            Tab tab) {

        fetchPaginatedT3(
                responseHandler,
                locationType,
                locationId,
                pinned,
                timeStamp,
                tab);
    }
}

/*
 * Story-feed repository whose three loaders forward their arguments unchanged to inherited
 * fetchPaginated methods. The loaders differ only in what they pass: an item type with page and
 * limit, page and limit alone, or a pinned flag. Results reach the caller through the
 * ResponseHandler, not a return value. StoryRelationsObserver reacts once to a story LiveData,
 * moves relation loading onto the disk executor and then posts the finished list to a
 * MediatorLiveData.
 */
package news.circle.circle.repository.networking;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;
import java.util.List;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import java.util.ArrayList;

public class LiveRepository extends StoryRepository {

    /**
     * Resolves all three Lazy values into inherited fields at construction. StoryRelationsObserver
     * later reaches appExecutors and attachRelations through this repository.
     */
    public LiveRepository(
            Lazy<CircleService> service,
            Lazy<AppExecutors> executors,
            Lazy<StoryDao> storyDao) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
        this.storyDao = storyDao.get();
    }

    /**
     * This loader alone forwards itemType, with the page, limit and timestamp, to
     * fetchPaginatedT2.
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
     * Same inputs as loadStories but without an item type; it delegates to fetchPaginatedT1.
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
     * Takes no page or limit. The pinned flag, location and timestamp are all it sends, through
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

    /**
     * The repository back-reference is how StoryRelationsObserver reaches the disk executor and
     * attachRelations, so it must be set before the observer fires.
     */
    static class StoryListResource extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {
      public LiveRepository repository;
    }

    /**
     * Its source, result and resource fields must all be set before it is registered, because
     * onChanged reads them without null checks.
     */
    static class StoryRelationsObserver implements Observer<List<Story>> {
      public LiveData source;

      public MediatorLiveData result;

      public StoryListResource resource;

      @Override
      public void onChanged(List<Story> newData) {
        // Removing the source first means only the first emission is handled; later changes to
        // source no longer reach result.
        result.removeSource(source);
        List<Story> finalList = (List<Story>) source.getValue();
        // A null or empty list is published at once as a new empty ArrayList, skipping the disk
        // executor entirely.
        if (finalList == null || finalList.size() == 0) {
          result.setValue(new ArrayList<>());
          return;
        }
        // Relation loading runs on the disk I/O executor, off the thread that delivered onChanged.
        // That is why saveAndDispatch publishes with postValue.
        this.resource.repository.appExecutors.getDiskIO().execute(() -> StoryRelationsObserver.this.saveAndDispatch(finalList, result));
      }

      // Runs on the disk executor: attaches related entities, then posts the list
      private void saveAndDispatch(List<Story> finalList, MediatorLiveData result) {
        this.resource.repository.attachRelations(finalList);
        // postValue is required here, because LiveData.setValue must not be called off the main
        // thread.
        result.postValue(finalList);
      }
    }

    /**
     * Same resource shape as StoryListResource: stories cached from a paginated content response.
     */
    static class SecondStoryListResource extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {}

    /**
     * Same resource shape as StoryListResource: stories cached from a paginated content response.
     */
    static class ThirdStoryListResource extends CachedPagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {}
}

/*
 * Implements the three paginated-loading entry points by forwarding each unchanged to the matching
 * LiveRepository method. Results reach the caller through the ResponseHandler, not through this
 * class. The storiesLiveData inherited from the base is never assigned here.
 */
package news.circle.circle.viewmodel;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;

import dagger.Lazy;

public class LiveViewModel extends BasePaginatedViewModel {

    public final LiveRepository repository;

    /**
     * The Lazy is resolved immediately, so the repository exists for the whole life of the view
     * model.
     */
    public LiveViewModel(Lazy<LiveRepository> repository) {
        this.repository = repository.get();
    }

    @Override
    public void loadFirstPage(ResponseHandler responseHandler, String api,
                              String categoryId, int lowerLimit, int upperLimit,
                              int updateLimit, long timeStamp, Tab tab) {
        // Only the first-page call passes lowerLimit; the next-page call below forwards only the
        // upper and update limits.
        repository.loadStories(responseHandler, api, categoryId, lowerLimit, upperLimit, updateLimit, timeStamp, tab);
    }

    @Override
    public void loadNextPage(ResponseHandler responseHandler, String api,
                             String categoryId, int upperLimit, int updateLimit,
                             long timeStamp, Tab tab) {
        repository.loadStoriesPage(responseHandler, api, categoryId, upperLimit, updateLimit, timeStamp, tab);
    }

    @Override
    public void loadPageWithFlag(ResponseHandler responseHandler, String api, String categoryId,
                                 boolean flag, long timeStamp, Tab tab) {
        // The boolean flag is passed through untouched; how it changes the request is up to
        // loadStoriesByFlag.
        repository.loadStoriesByFlag(responseHandler, api, categoryId, flag, timeStamp, tab);
    }
}

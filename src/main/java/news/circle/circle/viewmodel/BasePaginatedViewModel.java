/*
 * Abstract base for view models that load stories in pages. Subclasses implement three entry
 * points: the first page, the next page, and a page chosen by a boolean flag. Each reports through
 * a ResponseHandler. storiesLiveData is declared here but never assigned, so it is null until
 * something else sets it.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.tabs.Tab;

public abstract class BasePaginatedViewModel extends ViewModel {

    public LiveData<Resource<List<Story>>> storiesLiveData;

    public LiveData<Resource<List<Story>>> getStoriesLiveData() {
        return storiesLiveData;
    }

    /**
     * The first-page call takes both lower and upper limits, while loadNextPage takes only an
     * upper limit. All three entry points carry a timestamp and a tab.
     */
    public abstract void loadFirstPage(ResponseHandler responseHandler, String api,
                                       String categoryId, int lowerLimit,
                                       int upperLimit, int updateLimit,
                                       long timeStamp, Tab tab);


    public abstract void loadNextPage(ResponseHandler responseHandler, String api,
                                      String categoryId, int upperLimit, int updateLimit,
                                      long timeStamp, Tab tab);

    public abstract void loadPageWithFlag(ResponseHandler responseHandler, String api,
                                          String categoryId, boolean flag,
                                          long timeStamp, Tab tab);
}

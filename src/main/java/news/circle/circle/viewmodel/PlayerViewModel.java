/*
 * Paginated view model for the player whose three page-loading overrides have empty bodies, so
 * calling them sends nothing to the given ResponseHandler and changes no state.
 */
package news.circle.circle.viewmodel;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.networking.PlayerRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;

import dagger.Lazy;

public class PlayerViewModel extends BasePaginatedViewModel {

    /**
     * Calling get forces Dagger to create or fetch the PlayerRepository at construction time; the
     * returned instance is not held in any field.
     */
    public PlayerViewModel (Lazy<PlayerRepository> repositoryLazy){
        repositoryLazy.get();
    }

    @Override
    public void loadFirstPage(ResponseHandler responseHandler, String channelId, String userId, int histPageMin, int histPageMax, int feedPage, long brandedScore, Tab tab) {

    }

    @Override
    public void loadNextPage(ResponseHandler responseHandler, String channelId, String userId, int histPageMin, int histPageMax, long offset, Tab tab) {

    }

    @Override
    public void loadPageWithFlag(ResponseHandler responseHandler, String channelId, String userId, boolean isForward, long offset, Tab tab) {

    }
}

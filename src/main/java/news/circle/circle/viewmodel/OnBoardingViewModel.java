/*
 * Extends the paginated base but leaves all three paging methods empty, so calling them loads
 * nothing. Its working methods fetch language data. getLanguages and getTranslations each return a
 * Flowable from the onboarding repository for the given lang string. The repository is resolved
 * from the Lazy in the constructor.
 */
package news.circle.circle.viewmodel;

import java.util.List;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.entities.TranslationWrapper;
import news.circle.circle.repository.networking.OnBoardingRepository;
import news.circle.circle.repository.networking.locality.LanguageResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;

import dagger.Lazy;

import io.reactivex.Flowable;

public class OnBoardingViewModel extends BasePaginatedViewModel {

    public final OnBoardingRepository repository;

    public OnBoardingViewModel(Lazy<OnBoardingRepository> repository) {
        this.repository = repository.get();
    }

    public Flowable<LanguageResponse> getLanguages(String lang) {
        return repository.fetchLanguageTranslations(lang);
    }

    public Flowable<List<TranslationWrapper>> getTranslations(String lang) {
        return repository.getTranslations(lang);
    }

    /**
     * No-op: nothing is requested and the ResponseHandler is never called, so a caller waiting on
     * it gets no response.
     */
    @Override
    public void loadFirstPage(ResponseHandler responseHandler, String api, String categoryId, int lowerLimit, int upperLimit, int updateLimit, long timeStamp, Tab tab) {

    }

    /**
     * No-op, like loadFirstPage; the handler is never invoked.
     */
    @Override
    public void loadNextPage(ResponseHandler responseHandler, String api, String categoryId, int upperLimit, int updateLimit, long timeStamp, Tab tab) {

    }

    /**
     * No-op, like the other paging methods; the flag and tab are ignored.
     */
    @Override
    public void loadPageWithFlag(ResponseHandler responseHandler, String api, String categoryId, boolean flag, long timeStamp, Tab tab) {

    }

}

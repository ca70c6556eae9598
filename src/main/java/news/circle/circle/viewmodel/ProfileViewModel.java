/*
 * Paginated view model for profiles that forwards page loads to a ProfileRepository and exposes
 * one profile as LiveData. The repository is taken from its Lazy once in the constructor and
 * shared by every method. Page results go back through the ResponseHandler passed in, while
 * profile data lands in the profile field.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.ProfileRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;

import dagger.Lazy;

/**
 * ViewModel class to load and store profile data.
 */
public class ProfileViewModel extends BasePaginatedViewModel {

    public final ProfileRepository repository;

    /**
     * Null until loadProfile runs; each loadProfile call replaces it, so observers of the previous
     * LiveData receive no later profile.
     */
    public LiveData<Profile> profile;


    public ProfileViewModel(Lazy<ProfileRepository> repositoryLazy) {
        this.repository = repositoryLazy.get();
    }

    /**
     * The history page bounds, feedPage and brandedScore reach fetchPagedFeed in the same order
     * they arrive.
     */
    @Override
    public void loadFirstPage(ResponseHandler responseHandler, String channelId, String userId, int histPageMin, int histPageMax, int feedPage, long brandedScore, Tab tab) {
        repository.fetchPagedFeed(responseHandler, channelId, userId, histPageMin, histPageMax, feedPage, brandedScore, tab);
    }

    @Override
    public void loadNextPage(ResponseHandler responseHandler, String channelId, String userId, int histPageMin, int histPageMax, long offset, Tab tab) {
        repository.fetchPagedContent(responseHandler, channelId, userId, histPageMin, histPageMax, offset, tab);
    }

    @Override
    public void loadPageWithFlag(ResponseHandler responseHandler, String channelId, String userId, boolean isForward, long brandedScore, Tab tab) {
        repository.fetchStreamContent(responseHandler, channelId, userId, isForward, brandedScore, tab);
    }

    public LiveData<Profile> getProfile() {
        return profile;
    }

    public void loadProfile(String id) {
        profile = repository.getProfileById(id);
    }
}

/*
 * Paginated view model for posts that forwards page loads to a PostRepository and keeps LiveData
 * handles for tab stories, feed stories, search results and a profile. The repository is taken
 * from its Lazy once in the constructor, so every method uses that one instance. Each load or
 * search method replaces the matching field with a new LiveData from the repository, so an
 * observer attached earlier sees nothing from the new call and must re-read the getter. Until its
 * load or search method has run, each getter returns null.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.LiveData;

import java.util.List;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.PostRepository;
import news.circle.circle.repository.networking.model.tabs.Tab;

import dagger.Lazy;

public class PostViewModel extends BasePaginatedViewModel {

    public final PostRepository repository;
    public LiveData<Resource<List<Story>>> tabStories;
    public LiveData<Resource<List<Story>>> searchResults;
    public LiveData<Resource<List<Story>>> feedStories;
    public LiveData<Profile> profile;

    public PostViewModel(Lazy<PostRepository> repositoryLazy) {
        this.repository = repositoryLazy.get();
    }

    /**
     * Page results reach the caller only through responseHandler; limit, the history page bounds,
     * brandedScore and tab pass through unchanged and no LiveData field is touched.
     */
    @Override
    public void loadFirstPage(ResponseHandler responseHandler, String channelId, String userId, int limit, int histPageMin, int histPageMax, long brandedScore, Tab tab) {
        repository.fetchPagedFeed(responseHandler, channelId, userId, limit, histPageMin, histPageMax, brandedScore, tab);
    }

    @Override
    public void loadNextPage(ResponseHandler responseHandler, String channelId, String userId, int offset, int histStoriesLimit, long brandedScore, Tab tab) {
        repository.fetchPagedContent(responseHandler, channelId, userId, offset, histStoriesLimit, brandedScore, tab);
    }

    @Override
    public void loadPageWithFlag(ResponseHandler responseHandler, String channelId, String userId, boolean isNegetiveSwipe, long brandedScore, Tab tab) {
        repository.fetchStreamContent(responseHandler, channelId, userId, isNegetiveSwipe, brandedScore, tab);
    }

    /**
     * tabStories is filled from getPollById with channelId as the argument; a second call swaps in
     * a fresh LiveData.
     */
    public void loadTabStories(String channelId) {
        tabStories = repository.getPollById(channelId);
    }

    public LiveData<Resource<List<Story>>> getTabStories() {
        return tabStories;
    }

    public LiveData<Resource<List<Story>>> getFeedStories() {
        return feedStories;
    }

    public LiveData<Resource<List<Story>>> getSearchResults() {
        return searchResults;
    }

    public LiveData<Profile> getProfile() {
        return profile;
    }

    public void loadFeedStories(String channelId) {
        feedStories = repository.getQuizById(channelId);
    }

    /**
     * Passes a null channel, making this the unfiltered form of searchStoriesFiltered; all three
     * search methods write searchResults, so whichever ran last decides what getSearchResults
     * returns.
     */
    public void searchStories(String query) {
        searchResults = repository.getStoryById(query, null);
    }

    /**
     * Unlike the other two searches, this one also passes sortKey, via getStoryByIdAndChannelId.
     */
    public void searchStoriesWithFilter(String query, String channelId, final String sortKey) {
        searchResults = repository.getStoryByIdAndChannelId(query, channelId, sortKey);
    }

    public void searchStoriesFiltered(String query, String channelId) {
        searchResults = repository.getStoryById(query, channelId);
    }

    public void loadProfile(String id) {
        profile = repository.getProfileById(id);
    }

}

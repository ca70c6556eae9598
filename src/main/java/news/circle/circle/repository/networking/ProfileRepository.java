/*
 * Fetches paged and streamed content and single user profiles, mostly by forwarding to the
 * fetchPaginatedT1/T2/T3 helpers inherited from StoryRepository. Profiles use the same one-shot
 * MediatorLiveData pattern as PostRepository: the service LiveData is attached, and the first
 * response is turned into a Profile or null before the source is detached. The constructor fills
 * the inherited circleService, appExecutors and storyDao fields that those helpers use.
 */
package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;
import java.util.List;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.PagedNetworkBoundResource;

public class ProfileRepository extends StoryRepository {

    public ProfileRepository(Lazy<CircleService> circleServiceProvider,
                             Lazy<AppExecutors> appExecutorsProvider,
                             Lazy<StoryDao> storyDaoProvider) {

        // Each Lazy is resolved immediately, so the dependencies exist as soon as the repository
        // does.
        this.circleService = circleServiceProvider.get();
        this.appExecutors = appExecutorsProvider.get();
        this.storyDao = storyDaoProvider.get();
    }


    
    /**
     * Forwards unchanged to fetchPaginatedT2; results go to responseHandler.
     */
    public void fetchPagedFeed(ResponseHandler responseHandler,
                               String section, String section_name,
                               int counter, int event,
                               int openCount, long openTimeStamp,
                               Tab tab) {
        fetchPaginatedT2(responseHandler, section, section_name, counter, event, openCount, openTimeStamp, tab);
    }

    
    /**
     * Forwards to fetchPaginatedT1, which takes no openCount.
     */
    public void fetchPagedContent(ResponseHandler responseHandler,
                                  String section, String section_name, int counter, int event,
                                  long openTimeStamp,
                                  Tab tab) {
        fetchPaginatedT1(responseHandler, section, section_name, counter, event, openTimeStamp, tab);
    }

    
    /**
     * userId is passed in the slot where PostRepository passes section_name.
     */
    public void fetchStreamContent(ResponseHandler responseHandler, String section, String userId, boolean refresh, long openTimeStamp, Tab tab) {
        fetchPaginatedT3(responseHandler, section, userId, refresh, openTimeStamp, tab);
    }

    /**
     * The returned LiveData holds no value until the response comes, then receives a Profile or
     * null.
     */
    public LiveData<Profile> getProfileById(String profileID) {
        final MediatorLiveData<Profile> result = new MediatorLiveData<>();

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse>> apiResponse = circleService.getProfileFromId(profileID);

        result.addSource(apiResponse, response -> setProfileResult(result, apiResponse, response));
        return result;
    }

    /**
     * Only a successful response whose converted profile has a non-null id yields a Profile; a
     * null response, a failed response and a profile without an id all publish null.
     */
    public static void setProfileResult(MediatorLiveData<Profile> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse>> apiResponse, news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse> response) {
        // Detaching before setting the value makes the first response the only one that counts.
        result.removeSource(apiResponse);

        if (response != null && response.isSuccessful()) {
            Profile profile = EntityApiConverter.toProfile(response.body.getProfile());
            if (profile.getId() != null) {
                result.setValue(profile);
            } else {
                result.setValue(null);
            }
        } else {
            result.setValue(null);
        }
    }

    /**
     * Binds PagedNetworkBoundResource to a List of Story built from PaginatedContentGetResponse
     * and adds no behaviour of its own.
     */
    static class StoryListResource extends PagedNetworkBoundResource<List<Story>, PaginatedContentGetResponse> {
    }
}

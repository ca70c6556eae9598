/*
 * Thin layer over CircleService for creating posts. Each method builds and returns a Retrofit Call
 * or an RxJava Flowable without running it, so the caller decides when to execute or subscribe.
 * The only logic here is choosing the endpoint or its arguments: edit versus create by story id,
 * template filters from the stored city id and the post type, and a channel lookup with or without
 * a filter.
 */
package news.circle.circle.repository.networking;

import android.text.TextUtils;

import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.channels.ChannelResponse;
import news.circle.circle.repository.networking.model.creation.TemplateResponse;
import news.circle.circle.repository.networking.model.creation.ThanaResponse;
import news.circle.circle.repository.networking.model.creation.create.CreateMediaRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.creation.create.CreateStoryRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobCategoryResponse;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.PreferenceManager;

import retrofit2.Call;

import dagger.Lazy;

import io.reactivex.Flowable;

public class CreationRepository extends BaseRepository {

    /**
     * Both Lazy values are resolved at once with get(), so the service and executors exist as soon
     * as the repository is built. They are stored in fields inherited from BaseRepository.
     */
    public CreationRepository(
            Lazy<CircleService> service,
            Lazy<AppExecutors> executors) {

        this.circleService = service.get();
        this.appExecutors = executors.get();
    }

    public Call<CreateResponse> createMedia(CreateMediaRequest createMediaRequest) {
        return circleService.createMedia(createMediaRequest);
    }

    /**
     * Returns the Call without enqueuing it, so no request is sent until the caller executes it.
     */
    public Call<CreateResponse> createOrEditStory(
            CreateStoryRequest createStoryRequest, String id) {
        // TextUtils.isEmpty treats both null and "" as empty. Any other id goes to the edit
        // endpoint, so a blank id always creates a new story.
        if (!TextUtils.isEmpty(id))
            return circleService.editUserStory(id, createStoryRequest);
        else
            return circleService.createStory(createStoryRequest);
    }

    public Call<JobCategoryResponse> fetchJobCategories() {
        return circleService.fetchJobCategories();
    }

    public Call<TemplateResponse> fetchTemplates(String postType, boolean isPublic) {
        // The four branches fill a missing value with "" instead of null. For example, a null city
        // id with postType "job" reaches the second branch and calls fetchTemplates("", "job",
        // isPublic). getCityId is read again for the call rather than cached.
        if (PreferenceManager.getCityId() != null && (!TextUtils.isEmpty(postType))) {
            return circleService.fetchTemplates(PreferenceManager.getCityId(), postType, isPublic);
        } else if ((!TextUtils.isEmpty(postType))) {
            return circleService.fetchTemplates("", postType, isPublic);
        } else if (PreferenceManager.getCityId() != null) {
            return circleService.fetchTemplates(PreferenceManager.getCityId(), "", isPublic);
        }
        return circleService.fetchTemplates("", "", isPublic);
    }

    public Call<ThanaResponse> fetchThanaByCity(String name) {
        return circleService.fetchThanaByCity(name);
    }

    /**
     * A null or empty filter falls through to the plain lookup by slug. Otherwise the slug and the
     * filter are both sent.
     */
    public Call<ChannelResponse> fetchChannel(String slug, String filter) {
        if (!TextUtils.isEmpty(filter)) {
            return circleService.getChannelFromIdNFilter(slug, filter);
        }
        return circleService.getChannelFromId(slug);
    }

    /**
     * Returns the service's Flowable directly, so nothing is requested until a subscriber
     * attaches.
     */
    public Flowable<LocalitiesResponse> getLocalities() {
        return circleService.getLocalitiesFlowable();
    }
}

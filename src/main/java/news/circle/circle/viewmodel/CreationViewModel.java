/*
 * Gives creation screens one entry point to the creation repository. Each method forwards its
 * arguments unchanged and returns the repository's result. Most results are Retrofit Calls, which
 * send nothing until the caller enqueues or executes them. Localities come back as an RxJava
 * Flowable for the caller to subscribe to.
 */
package news.circle.circle.viewmodel;

import androidx.lifecycle.ViewModel;

import news.circle.circle.repository.networking.CreationRepository;
import news.circle.circle.repository.networking.locality.LocalitiesResponse;
import news.circle.circle.repository.networking.model.channels.ChannelResponse;
import news.circle.circle.repository.networking.model.creation.TemplateResponse;
import news.circle.circle.repository.networking.model.creation.ThanaResponse;
import news.circle.circle.repository.networking.model.creation.create.CreateMediaRequest;
import news.circle.circle.repository.networking.model.creation.create.CreateResponse;
import news.circle.circle.repository.networking.model.creation.create.CreateStoryRequest;
import news.circle.circle.repository.networking.model.jobFilter.JobCategoryResponse;

import retrofit2.Call;

import dagger.Lazy;

import io.reactivex.Flowable;

public class CreationViewModel extends ViewModel {

    public final CreationRepository repository;

    /**
     * The Lazy is resolved at once, so the repository is obtained when the view model is built,
     * not on first use.
     */
    public CreationViewModel(Lazy<CreationRepository> repository) {
        this.repository = repository.get();
    }

    public Call<CreateResponse> createMedia(CreateMediaRequest request) {
        return repository.createMedia(request);
    }

    /**
     * Named createStory but forwards to createOrEditStory, passing storyId along unchanged.
     */
    public Call<CreateResponse> createStory(CreateStoryRequest request, String storyId) {
        return repository.createOrEditStory(request, storyId);
    }

    public Call<JobCategoryResponse> getJobCategories() {
        return repository.fetchJobCategories();
    }

    public Call<TemplateResponse> getTemplates(String mediaType, boolean fetchDefaults) {
        return repository.fetchTemplates(mediaType, fetchDefaults);
    }

    public Call<ThanaResponse> getThanas(String cityId) {
        return repository.fetchThanaByCity(cityId);
    }

    public Call<ChannelResponse> getChannels(String mediaFor, String createFor) {
        return repository.fetchChannel(mediaFor, createFor);
    }

    public Flowable<LocalitiesResponse> getLocalities() {
        return repository.getLocalities();
    }
}

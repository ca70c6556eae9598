/*
 * Builds single-post results for a feed app by calling CircleService and turning the reply into
 * Story or Profile objects exposed as LiveData. Each getXById method wires the service's LiveData
 * into a MediatorLiveData, and one of the set*Result callbacks detaches that source and publishes
 * exactly one Resource. The success and error branches both run through toStories, which flattens
 * a PostResponse into a list holding zero or one Story with its tags, genres, magazines, contents,
 * media and options. The paged and stream fetch methods forward straight to the inherited
 * fetchPaginatedT1/T2/T3 helpers, which use the circleService, appExecutors and storyDao fields
 * this constructor sets.
 */
package news.circle.circle.repository.networking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.ArrayList;
import java.util.List;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.Resource;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.db.entities.Profile;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.pagination.Media;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Content;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Genre;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Magazine;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Option;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Tag;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.model.post.ProfileResponse;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.repository.networking.util.AppExecutors;

import dagger.Lazy;

/**
 * Keeps no fields of its own; circleService, appExecutors and storyDao are inherited from
 * StoryRepository and must be set before any fetch or get method runs.
 */
public class PostRepository extends StoryRepository {

    /**
     * Calls get() on each Lazy right away, so all three dependencies are resolved while the
     * repository is being built rather than on first use.
     */
    public PostRepository(Lazy<CircleService> circleServiceProvider,
                          Lazy<AppExecutors> appExecutorsProvider,
                          Lazy<StoryDao> storyDaoProvider) {

        this.circleService = circleServiceProvider.get();
        this.appExecutors = appExecutorsProvider.get();
        this.storyDao = storyDaoProvider.get();
    }


    
    /**
     * Forwards every argument, in the same order, to the inherited fetchPaginatedT2, so results
     * reach the caller through responseHandler and not through a return value.
     */
    public void fetchPagedFeed(ResponseHandler responseHandler,
                               String section, String section_name,
                               int counter, int event,
                               int openCount, long openTimeStamp,
                               Tab tab) {
        fetchPaginatedT2(responseHandler, section, section_name, counter, event, openCount, openTimeStamp, tab);
    }

    
    /**
     * Same forwarding as fetchPagedFeed but to fetchPaginatedT1, which takes no openCount
     * argument.
     */
    public void fetchPagedContent(ResponseHandler responseHandler,
                                  String section, String section_name, int counter, int event,
                                  long openTimeStamp,
                                  Tab tab) {
        fetchPaginatedT1(responseHandler, section, section_name, counter, event, openTimeStamp, tab);
    }

    
    /**
     * Forwards to fetchPaginatedT3; the refresh flag is passed through unchanged for that helper
     * to act on.
     */
    public void fetchStreamContent(ResponseHandler responseHandler, String section, String section_name, boolean refresh, long openTimeStamp, Tab tab) {
        fetchPaginatedT3(responseHandler, section, section_name, refresh, openTimeStamp, tab);
    }

    /**
     * Returns a LiveData that goes from loading to one final success or error value for the poll;
     * nothing is cached or stored in storyDao on this path.
     */
    public LiveData<Resource<List<Story>>> getPollById(String pollID) {
        final MediatorLiveData<Resource<List<Story>>> result = new MediatorLiveData<>();
        // Observers get a loading Resource with no data until the network LiveData emits.
        result.setValue(Resource.loading(null));

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse = circleService.getPollFromId(pollID);

        // The callback runs only while the returned LiveData has an active observer, because
        // MediatorLiveData listens to its sources only when it is active itself.
        result.addSource(apiResponse, response -> setPollResult(result, apiResponse, pollID, response));

        return result;
    }

    /**
     * Same flow as getPollById, using getQuizFromId and setQuizResult.
     */
    public LiveData<Resource<List<Story>>> getQuizById(String quizID) {
        final MediatorLiveData<Resource<List<Story>>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading(null));

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse = circleService.getQuizFromId(quizID);

        result.addSource(apiResponse, response -> setQuizResult(result, apiResponse, quizID, response));

        return result;
    }

    /**
     * userRole is passed to the service unchanged, and storyID becomes the sticky argument of
     * toStories.
     */
    public LiveData<Resource<List<Story>>> getStoryById(String storyID, String userRole) {
        final MediatorLiveData<Resource<List<Story>>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading(null));

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse = circleService.getStoryFromId(storyID, userRole);

        result.addSource(apiResponse, response -> setStoryResult(result, apiResponse, storyID, response));

        return result;
    }

    /**
     * channelId only scopes the service call; the result is built with storyID alone, as in
     * getStoryById.
     */
    public LiveData<Resource<List<Story>>> getStoryByIdAndChannelId(String storyID, String channelId, String userRole) {
        final MediatorLiveData<Resource<List<Story>>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading(null));

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse = circleService.getStoryFromIdAndChannelId(storyID, channelId, userRole);

        result.addSource(apiResponse, response -> setStoryByChannelResult(result, apiResponse, storyID, response));

        return result;
    }

    /**
     * Turns the first response into one of three outcomes: success with the parsed stories, error
     * with the response's exception and message plus whatever the body parses to, or an error with
     * an empty message when the response itself is null.
     */
    private void setPollResult(MediatorLiveData<Resource<List<Story>>> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse, String pollId, news.circle.circle.repository.networking.model.ApiResponse<PostResponse> response) {
        // Detaching first makes the result final: any later emission from the same apiResponse
        // would otherwise overwrite the value already published.
        result.removeSource(apiResponse);

        if (response != null) {
            if (response.isSuccessful()) {
                // The body is read through apiResponse.getValue(), the source's current value,
                // instead of through the response parameter.
                result.setValue(Resource.success(toStories(apiResponse.getValue().body, pollId)));
            } else {
                // On failure the stories still come from the body; if that body is null, toStories
                // returns an empty list, so the error carries a non-null list.
                result.setValue(Resource.error(response.exception, response.errorMessage, toStories(apiResponse.getValue().body, pollId)));
            }
        } else {
            // A null response gives an error with no exception and an empty message, and
            // toStories(null, ...) supplies an empty list as data.
            result.setValue(Resource.error(null, "", toStories(null, pollId)));
        }
    }


    /**
     * Same three-way result handling as setPollResult, for quiz responses.
     */
    private void setQuizResult(MediatorLiveData<Resource<List<Story>>> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse, String quizId, news.circle.circle.repository.networking.model.ApiResponse<PostResponse> response) {
        result.removeSource(apiResponse);

        if (response != null) {
            if (response.isSuccessful()) {
                result.setValue(Resource.success(toStories(apiResponse.getValue().body, quizId)));
            } else {
                result.setValue(Resource.error(response.exception, response.errorMessage, toStories(apiResponse.getValue().body, quizId)));
            }
        } else {
            result.setValue(Resource.error(null, "", toStories(null, quizId)));
        }
    }

    /**
     * Same result handling as setPollResult; the quizId parameter here receives the story id from
     * getStoryById.
     */
    private void setStoryResult(MediatorLiveData<Resource<List<Story>>> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse, String quizId, news.circle.circle.repository.networking.model.ApiResponse<PostResponse> response) {
        result.removeSource(apiResponse);

        if (response != null) {
            if (response.isSuccessful()) {
                result.setValue(Resource.success(toStories(apiResponse.getValue().body, quizId)));
            } else {
                result.setValue(Resource.error(response.exception, response.errorMessage, toStories(apiResponse.getValue().body, quizId)));
            }
        } else {
            result.setValue(Resource.error(null, "", toStories(null, quizId)));
        }
    }

    /**
     * Identical handling to setStoryResult, registered by getStoryByIdAndChannelId.
     */
    private void setStoryByChannelResult(MediatorLiveData<Resource<List<Story>>> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<PostResponse>> apiResponse, String quizId, news.circle.circle.repository.networking.model.ApiResponse<PostResponse> response) {
        result.removeSource(apiResponse);

        if (response != null) {
            if (response.isSuccessful()) {
                result.setValue(Resource.success(toStories(apiResponse.getValue().body, quizId)));
            } else {
                result.setValue(Resource.error(response.exception, response.errorMessage, toStories(apiResponse.getValue().body, quizId)));
            }
        } else {
            result.setValue(Resource.error(null, "", toStories(null, quizId)));
        }
    }

    /**
     * No loading value is set, so observers see nothing until the response arrives, and then
     * either a Profile or null.
     */
    public LiveData<Profile> getProfileById(String profileID) {
        final MediatorLiveData<Profile> result = new MediatorLiveData<>();

        final LiveData<news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse>> apiResponse = circleService.getProfileFromId(profileID);

        result.addSource(apiResponse, response -> setProfileResult(result, apiResponse, response));
        return result;
    }

    /**
     * Publishes a Profile only for a successful response whose converted profile has a non-null
     * id; every other case publishes null, so observers test for null instead of reading an error.
     */
    public static void setProfileResult(MediatorLiveData<Profile> result, LiveData<news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse>> apiResponse, news.circle.circle.repository.networking.model.ApiResponse<ProfileResponse> response) {
        // Removing the source first means only the first response ever sets the value.
        result.removeSource(apiResponse);

        if (response != null && response.isSuccessful()) {
            Profile profile = EntityApiConverter.toProfile(response.body.getProfile());
            // A successful reply can still give a profile without an id, and it is reported as
            // null, just like a failed call.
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
     * Returns a new list holding one Story when postResponse is non-null and an empty list
     * otherwise; for example, toStories(null, "p1") gives a list of size 0.
     */
    public final List<Story> toStories(PostResponse postResponse, String sticky) {
        List<Story> stories = new ArrayList<>();

        if (postResponse != null) {
            // The post's feed data is wrapped in a fresh FeedData because
            // EntityApiConverter.toStory takes a FeedData together with the sticky string.
            FeedData feedResponse = new FeedData();
            feedResponse.setData(postResponse.getFeedData());

            Story story = EntityApiConverter.toStory(feedResponse, sticky);

            // A new tag list is set only when the response has tags; otherwise the story keeps
            // whatever toStory gave it. Genres and magazines below follow the same rule.
            if (feedResponse.getData().getTags() != null) {
                story.setTags(new ArrayList<>());
                for (Tag tag : feedResponse.getData().getTags()) {
                    story.getTags().add(EntityApiConverter.toTag(tag));
                }
            }

            if (feedResponse.getData().getGenres() != null) {
                story.setGenres(new ArrayList<>());
                for (Genre genre : feedResponse.getData().getGenres()) {
                    story.getGenres().add(EntityApiConverter.toGenre(genre));
                }
            }

            if (feedResponse.getData().getMagazines() != null) {
                story.setMagazines(new ArrayList<>());
                for (Magazine magazine : feedResponse.getData().getMagazines()) {
                    story.getMagazines().add(EntityApiConverter.toMagazine(magazine));
                }
            }

            // Each response Content becomes an entity Content, and its media and options are
            // converted into lists of their own before it is added, so the nesting of the response
            // is kept.
            if (feedResponse.getData().getContents() != null) {
                story.setContents(new ArrayList<>());
                for (Content contentResponse : feedResponse.getData().getContents()) {
                    news.circle.circle.repository.db.entities.Content content = EntityApiConverter.toContent(contentResponse);
                    // A new media list is set only when the content carries media; with no media
                    // the entity keeps whatever toContent set.
                    if (contentResponse.getMedia() != null) {
                        content.setMediaList(new ArrayList<>());
                        for (Media mediaResponse : contentResponse.getMedia()) {
                            news.circle.circle.repository.db.entities.Media media = EntityApiConverter.toMedia(mediaResponse);
                            content.getMediaList().add(media);
                        }
                    }
                    // Options are handled like media: a new list is set only when the response
                    // content has options.
                    if (contentResponse.getOption() != null) {
                        content.setOptionList(new ArrayList<>());
                        for (Option optionResponse : contentResponse.getOption()) {
                            news.circle.circle.repository.db.entities.Option option = EntityApiConverter.toOption(optionResponse);
                            content.getOptionList()
                                    .add(option);
                        }
                    }
                    story.getContents()
                            .add(content);
                }
            }

            // The view type comes from the response's metadata, not from the feed data that
            // toStory was given.
            story.setViewType(postResponse.getMetaData().getViewType());

            stories.add(story);
        }

        return stories;
    }
}

/*
 * Loads a tab's paginated story feed from the network and hands the converted stories to a
 * ResponseHandler. When the request fails, returns no stories or returns an unsuccessful body, it
 * falls back to stories cached through StoryDao. The fetchPaginated methods first trim old cache,
 * then enqueue a call whose NetworkCallback reports the results and, on a disk thread, applies
 * each item's frontend cache instructions through saveStoryData. The cache path reads stories on
 * the disk executor, attaches their relations, asks the server for fresh versions by id, and posts
 * the outcome on the main thread. The constructor does not assign storyDao, so it must be set
 * before any method here runs.
 */
package news.circle.circle.repository.networking;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import news.circle.circle.interfaces.ResponseHandler;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.relations.ContentMedia;
import news.circle.circle.repository.db.entities.relations.ContentOption;
import news.circle.circle.repository.db.entities.relations.StoryContent;
import news.circle.circle.repository.db.entities.relations.StoryGenre;
import news.circle.circle.repository.db.entities.relations.StoryMagazine;
import news.circle.circle.repository.db.entities.relations.StoryTag;
import news.circle.circle.repository.networking.model.pagination.Media;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FeedData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Genre;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Magazine;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Option;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.PaginatedContentGetResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.StoryData;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.Tag;
import news.circle.circle.repository.networking.model.tabs.Tab;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import news.circle.circle.repository.networking.model.post.PostResponse;
import news.circle.circle.repository.networking.util.networkBoundResource.CachedPagedNetworkBoundResource;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.ContentPostResponse;

class StoryRepository extends BaseRepository {

	public StoryDao storyDao;

	public StoryRepository() {}

	/**
	 * Holds everything the response needs to rebuild stories and to fall back to cache. cacheTime
	 * is the lastId of the fetch, and it becomes the starting point for a cache read.
	 */
	public class NetworkCallback<T> implements Callback<PaginatedContentGetResponse> {
		public ResponseHandler handler;
		public long cacheTime;
		public Tab tab;
		public String urlBase;
		public String urlSuffix;
		public int pageSize;
		public boolean isRefresh;
		public String tabName;

		public NetworkCallback(ResponseHandler handler, long cacheTime, Tab tab, String urlBase, String urlSuffix, int pageSize, boolean isRefresh) {
			this.handler = handler;
			this.cacheTime = cacheTime;
			this.tab = tab;
			this.urlBase = urlBase;
			this.urlSuffix = urlSuffix;
			this.pageSize = pageSize;
			this.isRefresh = isRefresh;
			// An empty name, whether from a null tab or a blank one, turns off frontend caching in
			// cacheFrontendStories.
			this.tabName = tab == null || TextUtils.isEmpty(tab.getName()) ? "" : tab.getName();
		}

		/**
		 * Runs on the disk executor, after the handler already has the network stories. An
		 * exception stops processing of the remaining items.
		 */
		private void cacheFrontendStories(List data) {
			try {
				if (!TextUtils.isEmpty(tabName)) {
					for (FeedData feedData : (List<FeedData>) data) {
						if (feedData.getFrontendCache() != null) {
							if (feedData.getFrontendCache().isToRemove()) {
								feedData.setCurrentTabName(tabName);
								// The story is converted only to get its id, using the same
								// urlBase plus urlSuffix key as onResponse, so the contents of the
								// matching cached row are dropped.
								Story story = EntityApiConverter.toStory(feedData, urlBase + urlSuffix);
								storyDao.deleteStoryContents(story.getId());
								continue;
							}
							// Only items flagged to cache with the operator "OR" are stored, first
							// the story row and then its genres, tags, magazines and contents.
							if (feedData.getFrontendCache().isToCache() && TextUtils.equals("OR", feedData.getFrontendCache().getOperator())) {
								feedData.setCurrentTabName(tabName);
								Story story = EntityApiConverter.toStory(feedData, urlBase + urlSuffix);
								storyDao.upsertStory(story);
								saveStoryData(feedData.getData());
							}
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
			try {
				handler.onRequestFailed(t);
				loadCachedStories(handler, tab, cacheTime);
				t.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onResponse(Call<PaginatedContentGetResponse> call, Response<PaginatedContentGetResponse> response) {
			try {
				// A null body, a missing or false success flag, or a null story list all go to the
				// else branch, which calls onRequestStarted and then reads from cache.
				if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess() && response.body().getStories() != null) {
					List data = response.body().getStories();
					if (data.size() > 0) {
						List story = new ArrayList<>();
						for (FeedData feedData : (List<FeedData>) data) {
							feedData.setCurrentTabName(tabName);
							story.add(EntityApiConverter.toStory(feedData, urlBase + urlSuffix));
						}
						// The second argument is 1 on refresh and pageSize otherwise. With the
						// fetchPaginatedT2 call and pageSize 20, the handler gets 20.
						if(isRefresh){
							handler.onStoriesLoaded(story, 1, true);
						}
						else{
							handler.onStoriesLoaded(story, pageSize, true);
						}
						// Caching happens after the handler call and off the calling thread, so
						// the DAO writes do not delay delivery.
						appExecutors.getDiskIO().execute(() -> cacheFrontendStories(data));
					} else {
						// An empty page is reported as -1 with false, and the cache is then tried
						// as well, so the handler can receive a second result.
						handler.onStoriesLoaded(new ArrayList<>(), -1, false);
						loadCachedStories(handler, tab, cacheTime);
					}
				} else {
					handler.onRequestStarted();
					loadCachedStories(handler, tab, cacheTime);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public void attachRelations(List<Story> stories){
		for (Story story : stories) {
			loadStoryRelations(story);
		}
	}

	/**
	 * Issues one DAO query each for genres, magazines and tags, then two more for every content
	 * item. It is called from readCachedStories, which runs on the disk executor.
	 */
	public final void loadStoryRelations(Story story) {
		story.setGenres(storyDao.getGenres(story.getId()));
		story.setMagazines(storyDao.getMagazines(story.getId()));
		story.setTags(storyDao.getTags(story.getId()));

		List<Content> contents = storyDao.getContents(story.getId());
		for (Content content : contents) {
			content.setMediaList(storyDao.getMedia(content.getId()));
			content.setOptionList(storyDao.getOptions(content.getId()));
		}
		story.setContents(contents);
	}

	/**
	 * Links are keyed by storyData.getFid(). Each entity is upserted, but its join row is inserted
	 * only when the lookup returns null, so saving the same story twice adds no duplicate links.
	 */
	public void saveStoryData(StoryData storyData){
		if(storyData.getGenres() != null){
			for (Genre genre : storyData.getGenres()) {
				storyDao.upsertGenre(EntityApiConverter.toGenre(genre));
				if(storyDao.getStoryGenre(storyData.getFid(), genre.getId()) == null){
					storyDao.insertStoryGenre(new StoryGenre(storyData.getFid(), genre.getId()));
				}
			}
		}
		if(storyData.getTags() != null){
			for (Tag tag : storyData.getTags()) {
				storyDao.upsertTag(EntityApiConverter.toTag(tag));
				if(storyDao.getStoryTag(storyData.getFid(), tag.getId()) == null){
					storyDao.insertStoryTag(new StoryTag(storyData.getFid(), tag.getId()));
				}
			}
		}
		if(storyData.getMagazines() != null){
			for (Magazine magazine : storyData.getMagazines()) {
				storyDao.upsertMagazine(EntityApiConverter.toMagazine(magazine));
				if(storyDao.getStoryMagazine(storyData.getFid(), magazine.getId()) == null){
					storyDao.insertStoryMagazine(new StoryMagazine(storyData.getFid(), magazine.getId()));
				}
			}
		}
		if(storyData.getContents() != null){
			for (news.circle.circle.repository.networking.model.pagination.paginatedContent.Content content : storyData.getContents()) {
				storyDao.upsertContent(EntityApiConverter.toContent(content));

				// The content's media and options are synced before the current lists are
				// re-linked below.
				storyDao.syncContentMedia(content.getId());
				storyDao.syncContentOptions(content.getId());

				if(content.getMedia() != null){
					for (Media media : content.getMedia()) {
						storyDao.upsertMedia(EntityApiConverter.toMedia(media));
						if(storyDao.getContentMedia(content.getId(), media.getId()) == null){
							storyDao.insertContentMedia(new ContentMedia(content.getId(), media.getId()));
						}
					}
				}
				if(content.getOption() != null){
					for (Option option : content.getOption()) {
						storyDao.upsertOption(EntityApiConverter.toOption(option));
						if(storyDao.getContentOption(content.getId(), option.getId()) == null){
							storyDao.insertContentOption(new ContentOption(content.getId(), option.getId()));
						}
					}
				}
				// The story-to-content link is added after the content's own media and option
				// links.
				if(storyDao.getStoryContent(storyData.getFid(), content.getId()) == null){
					storyDao.insertStoryContent(new StoryContent(storyData.getFid(), content.getId()));
				}
			}
		}
	}

	// Purges cached stories once the session count passes 60
	public final void scheduleCleanup(){
		try{
			long userId = PreferenceManager.getUserSessionCount();
			if(userId > 60){
				// With a session count of 75, this deletes the story with id 15 on the disk
				// executor. Counts of 60 or below delete nothing.
				long oldId = userId - 60;
				appExecutors.getDiskIO().execute(() -> {
					purgeOldStories(oldId);
				});
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void purgeOldStories(long id){
		try{
			storyDao.deleteStoryById(id);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A tab with no cacheQualifiedFrom entries skips the database entirely and receives the empty
	 * result.
	 */
	public final void loadCachedStories(ResponseHandler handler, Tab tab, long cacheTime) {
		try {
			if(tab != null && tab.getCacheQualifiedFrom() != null && tab.getCacheQualifiedFrom().size() > 0){
				appExecutors.getDiskIO().execute(() -> {
					readCachedStories(tab, cacheTime, handler);
				});
			} else {
				postEmptyResult(handler);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void readCachedStories(Tab tab, long cacheTime, ResponseHandler handler) {
		// Reads with the tab's qualifying sources, the current session count, a fixed 10 and
		// cacheTime as the starting point.
		List<Story> stories = storyDao.getStories(tab.getCacheQualifiedFrom(), PreferenceManager.getUserSessionCount(), 10L, cacheTime);
		if (stories.size() > 0) {
			attachRelations(stories);
			List<Story> filteredStories = new ArrayList<>();
			// For tabs whose name contains "video" in any case, only stories for which
			// Utility.hasVideoContent is true are kept.
			if (!TextUtils.isEmpty(tab.getName()) && tab.getName().toLowerCase().contains("video")) {
				for (Story s : stories) {
					if (Utility.hasVideoContent(s)) filteredStories.add(s);
				}
			} else filteredStories.addAll(stories);

			// The next starting point is cacheTime plus the number of rows read, for example 100
			// plus 10 gives 110. If filtering left nothing, the read repeats from there, and it
			// ends once a read returns no rows.
			if (filteredStories.size() > 0) {
				fetchUpdatedStories(filteredStories, handler, tab, cacheTime + stories.size());
			} else loadCachedStories(handler, tab, cacheTime + stories.size());
		} else {
			postEmptyResult(handler);
		}
	}

	/**
	 * On every failure path, including a missing tab URL or an exception before enqueue, the
	 * cached stories are posted unchanged with lastId.
	 */
	public final void fetchUpdatedStories(List<Story> stories, ResponseHandler handler, Tab tab, Long lastId) {
		try{
			if (tab != null && tab.getUrl() != null && !TextUtils.isEmpty(tab.getUrl().getValue())) {
				List<String> uuids = new ArrayList<>();
				// Prefers the uuid and falls back to the story number. A story with neither is
				// left out of the request.
				for (Story s : stories) {
					if (!TextUtils.isEmpty(s.getUuid()))
						uuids.add(s.getUuid());
					else if(s.getNumber() != null){
						uuids.add(String.valueOf(s.getNumber()));
					}
				}
				Type type = new TypeToken<List<String>>() {
				}.getType();
				// The ids are sent as one JSON array string, such as ["a1","42"].
				String uuidString = new Gson().toJson(uuids, type);
				// Filter, city id and city must be set. A null one throws before enqueue, and the
				// handler gets the cached stories unchanged. clone() makes a fresh Retrofit call
				// each time.
				circleService.getUpdatedContent(tab.getUrl().getValue(), Objects.requireNonNull(PreferenceManager.getFilter()), Objects.requireNonNull(PreferenceManager.getCityId()), Objects.requireNonNull(PreferenceManager.getCity()), uuidString).clone().enqueue(new Callback<PaginatedContentGetResponse>() {
					@Override
					public void onResponse(Call<PaginatedContentGetResponse> call, Response<PaginatedContentGetResponse> response) {
						try{
							if (response.body() != null && response.body().getSuccess() != null && response.body().getSuccess()) {
								if(response.body().getStories() != null && response.body().getStories().size() > 0) {
									List<FeedData> data = response.body().getStories();
									List<Story> story = new ArrayList<>();
									for (FeedData item : data) {
										// Only items whose status equals "published" are returned,
										// so the refreshed list can be shorter than the cached
										// one.
										if(item.getData() != null && !TextUtils.isEmpty(item.getData().getStatus()) && TextUtils.equals("published", item.getData().getStatus())) {
											item.setCurrentTabName("" + tab.getName());
											story.add(EntityApiConverter.toStory(item, tab.getUrl().getValue() + Objects.requireNonNull(PreferenceManager.getFilter())));
										}
									}
									postStoriesToHandler(story, handler, lastId);
								} else {
									loadCachedStories(handler, tab, lastId);
								}
							} else {
								// An unsuccessful reply keeps the cached stories as they were.
								postStoriesToHandler(stories, handler, lastId);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Call<PaginatedContentGetResponse> call, Throwable t) {
						postStoriesToHandler(stories, handler, lastId);
						t.printStackTrace();
					}

				});
			} else {
				postStoriesToHandler(stories, handler, lastId);
			}
		}catch (Exception e){
			e.printStackTrace();
			postStoriesToHandler(stories, handler, lastId);
		}
	}

	/**
	 * Switches to the main-thread executor, because callers run on the disk executor or inside a
	 * Retrofit callback.
	 */
	public final void postStoriesToHandler(List<Story> stories, ResponseHandler handler, long lastId) {
		try{
			appExecutors.getMainThread().execute(() -> notifyHandlerWithList(handler, stories, lastId));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The false flag and lastId go to onStoriesRefreshed as given.
	 */
	public static void notifyHandlerWithList(ResponseHandler handler, List<Story> stories, long lastId) {
		try{
			handler.onStoriesRefreshed(stories, false, lastId);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reports -1 with true, unlike the empty network page in NetworkCallback, which reports -1
	 * with false.
	 */
	public static void notifyEmptyResult(ResponseHandler handler) {
		try{
			handler.onStoriesLoaded(new ArrayList<>(), -1, true);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public final void postEmptyResult(ResponseHandler handler) {
		try{
			appExecutors.getMainThread().execute(() -> notifyEmptyResult(handler));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * lastId becomes the callback's cacheTime. The page size is fixed at 1, and refresh is off. A
	 * null city id or city throws before enqueue, and the cache is read instead.
	 */
	public void fetchPaginatedT3(ResponseHandler handler, String url, String filter, boolean isRefresh, long lastId, Tab tab) {
		scheduleCleanup();
		try {
			circleService.getPaginatedContentT3(url, filter, Objects.requireNonNull(PreferenceManager.getCityId()), Objects.requireNonNull(PreferenceManager.getCity())).clone().enqueue(new NetworkCallback<>(handler, lastId, tab, url, filter, 1, false));
		}catch (Exception e){
			e.printStackTrace();
			handler.onRequestStarted();
			loadCachedStories(handler, tab, lastId);
		}
	}

	/**
	 * Sends pageSize and t2CacheQualifiedAt to the service. The callback reports pageSize on
	 * success.
	 */
	public void fetchPaginatedT2(ResponseHandler handler, String url, String filter, int page, int pageSize, int t2CacheQualifiedAt, long lastId, Tab tab) {
		scheduleCleanup();
		try {
			circleService.getPaginatedContentT2(url, filter, pageSize, t2CacheQualifiedAt, Objects.requireNonNull(PreferenceManager.getCityId()), Objects.requireNonNull(PreferenceManager.getCity())).clone().enqueue(new NetworkCallback<>(handler, lastId, tab, url, filter, pageSize, false));
		}catch (Exception e){
			e.printStackTrace();
			handler.onRequestStarted();
			loadCachedStories(handler, tab, lastId);
		}
	}

	/**
	 * Same as the T2 fetch, without the t2CacheQualifiedAt argument.
	 */
	public void fetchPaginatedT1(ResponseHandler handler, String url, String filter, int page, int pageSize, long lastId, Tab tab) {
		scheduleCleanup();
		try {
			circleService.getPaginatedContentT1(url, filter, pageSize, Objects.requireNonNull(PreferenceManager.getCityId()), Objects.requireNonNull(PreferenceManager.getCity())).clone().enqueue(new NetworkCallback<>(handler, lastId, tab, url, filter, pageSize, false));
		}catch (Exception e){
			e.printStackTrace();
			handler.onRequestStarted();
			loadCachedStories(handler, tab, lastId);
		}
	}

	/**
	 * Binds CachedPagedNetworkBoundResource to Story with PostResponse. The body is empty.
	 */
	static class StoryPostResource extends CachedPagedNetworkBoundResource<Story, PostResponse> {
	}

	/**
	 * Binds the same base class to Story with ContentPostResponse.
	 */
	static class StoryContentPostResource extends CachedPagedNetworkBoundResource<Story, ContentPostResponse> {
	}
}

/*
 * Posts single events, batches and profile maps to an events endpoint whose base URL comes from
 * saved device config, and writes stories with their genre, tag, magazine and content links to the
 * local database when a story's frontend cache settings ask for it. Senders put session, identity,
 * language and time on an outer request map, add city and feed fields to the caller's own map, and
 * skip the network call for excluded names. Failed lists are resent and, on success, removed from
 * their file; otherwise saveFailedEvents bumps retry counts and rewrites the file. database and
 * storyDao are injected after construction.
 */
package news.circle.circle.repository.networking;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.db.entities.Content;
import news.circle.circle.repository.db.entities.EngagementEntity;
import news.circle.circle.repository.db.entities.Genre;
import news.circle.circle.repository.db.entities.Magazine;
import news.circle.circle.repository.db.entities.Media;
import news.circle.circle.repository.db.entities.Option;
import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.db.entities.Tag;
import news.circle.circle.repository.db.entities.relations.ContentMedia;
import news.circle.circle.repository.db.entities.relations.ContentOption;
import news.circle.circle.repository.db.entities.relations.StoryContent;
import news.circle.circle.repository.db.entities.relations.StoryGenre;
import news.circle.circle.repository.db.entities.relations.StoryMagazine;
import news.circle.circle.repository.db.entities.relations.StoryTag;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.model.jobFilter.JobResponse;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.DummyPayload;
import news.circle.circle.repository.networking.model.pagination.paginatedContent.FrontendCache;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.ActivityNudgeObject;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.Constants;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.EventsResponseCallback;
import news.circle.circle.utils.ExceptionLoggerCallback;
import news.circle.circle.utils.NpsObject;
import news.circle.circle.utils.PreferenceManager;
import news.circle.circle.utils.Utility;

import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Sends analytics events and profile data to the events server and caches stories locally
public class ClevertapRepository extends BaseRepository {

    /**
     * Injected after construction by the factory; updateEngagement reads and writes engagement
     * rows through its engagement DAO, so it must be set before any NPS-enabled event is sent.
     */
    public CircleDatabase database;
    /**
     * Injected after construction; every story, relation and link write goes through it, so it
     * must be set before cacheStoryIfNeeded schedules work, or the write throws inside a try block
     * and is only printed.
     */
    public StoryDao storyDao;
    /**
     * Executor source for all disk work in this class; the constructor fills this field, not the
     * inherited appExecutors, which stays unset here.
     */
    public AppExecutors appExecutors2;

    /**
     * Injected by the factory after construction and only returned by getClevertapUtils; nothing
     * else in this class uses it.
     */
    public ClevertapUtils clevertapUtils;

    public DeviceInfoUtils deviceInfoUtils;

    /**
     * Copied from deviceInfoUtils when constructed; used for the engaged-story list and
     * failed-event files and handed to every response callback.
     */
    public Context context;

    /**
     * Only executors, service and device info arrive here; clevertapUtils, database and storyDao
     * are assigned afterwards by the factory's members injection.
     */
    public ClevertapRepository(AppExecutors appExecutors, CircleService circleService, DeviceInfoUtils deviceInfoUtils) {
        this.appExecutors2 = appExecutors;
        this.circleService = circleService;
        this.deviceInfoUtils = deviceInfoUtils;
        this.context = deviceInfoUtils.context;
    }

    public ClevertapUtils getClevertapUtils() {
        return clevertapUtils;
    }

    /**
     * Schedules a cache write and returns at once; a null story, a missing frontend cache block or
     * an empty tab name means nothing is stored, and exceptions while deciding are only printed.
     */
    public void cacheStoryIfNeeded(Story story) {

        try {
            if (story != null && story.getFrontendCache() != null && !TextUtils.isEmpty(story.getTabName())) {
                FrontendCache frontendCache = story.getFrontendCache();

                // Case table: toCache true with operator "AND" or "OR" runs cacheStory; toCache
                // false with "OR" runs cacheStoryFallback; any other mix, such as false with "AND"
                // or a null operator, stores nothing.
                if (frontendCache.isToCache() && ("AND".equals(frontendCache.getOperator())
                        || "OR".equals(frontendCache.getOperator()))) {
                    appExecutors2.getDiskIO().execute(() -> cacheStory(story));
                } else if (!frontendCache.isToCache() && "OR".equals(frontendCache.getOperator())) {
                    appExecutors2.getDiskIO().execute(() -> cacheStoryFallback(story));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the story row, then its relation rows, then adds the story number as text to the
     * engaged list; a null number is recorded as "0". An exception stops the remaining steps and
     * is only printed.
     */
    private void cacheStory(Story story) {
        try {
            storyDao.upsertStory(story);
            saveStoryRelations(story);
            Utility.saveToEngagedList(context, String.valueOf(story.getNumber() != null ? story.getNumber() : "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same three steps as cacheStory; only the branch in cacheStoryIfNeeded that
     * chooses it differs.
     */
    private void cacheStoryFallback(Story story) {
        try {
            storyDao.upsertStory(story);
            saveStoryRelations(story);
            Utility.saveToEngagedList(context, String.valueOf(story.getNumber() != null ? story.getNumber() : "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each genre, tag, magazine and content, the entity itself is upserted and its link row is
     * inserted only when the lookup for that pair returns null, so saving the same story again
     * adds no duplicate links. Null or empty lists are skipped. One try block covers all four
     * sections, so an exception in, say, the tag loop leaves magazines and contents unsaved.
     */
    public void saveStoryRelations(Story story) {
        try {
            if (story.getGenres() != null && story.getGenres().size() > 0) {
                for (Genre genre : story.getGenres()) {
                    storyDao.upsertGenre(genre);
                    if (storyDao.getStoryGenre(story.getId(), genre.getId()) == null) {
                        storyDao.insertStoryGenre(new StoryGenre(story.getId(), genre.getId()));
                    }
                }
            }

            if (story.getTags() != null && story.getTags().size() > 0) {
                for (Tag tag : story.getTags()) {
                    storyDao.upsertTag(tag);
                    if (storyDao.getStoryTag(story.getId(), tag.getId()) == null) {
                        storyDao.insertStoryTag(new StoryTag(story.getId(), tag.getId()));
                    }
                }
            }

            if (story.getMagazines() != null && story.getMagazines().size() > 0) {
                for (Magazine magazine : story.getMagazines()) {
                    storyDao.upsertMagazine(magazine);
                    if (storyDao.getStoryMagazine(story.getId(), magazine.getId()) == null) {
                        storyDao.insertStoryMagazine(new StoryMagazine(story.getId(), magazine.getId()));
                    }
                }
            }

            if (story.getContents() != null && story.getContents().size() > 0) {
                for (Content content : story.getContents()) {
                    storyDao.upsertContent(content);
                    // Both sync calls run for every content before its media and option loops,
                    // even when those lists are null.
                    storyDao.syncContentMedia(content.getId());
                    storyDao.syncContentOptions(content.getId());
                    if (content.getMediaList() != null) {
                        for (Media media : content.getMediaList()) {
                            storyDao.upsertMedia(media);
                            if (storyDao.getContentMedia(content.getId(), media.getId()) == null) {
                                storyDao.insertContentMedia(new ContentMedia(content.getId(), media.getId()));
                            }
                        }
                    }

                    if (content.getOptionList() != null) {
                        for (Option option : content.getOptionList()) {
                            storyDao.upsertOption(option);
                            if (storyDao.getContentOption(content.getId(), option.getId()) == null) {
                                storyDao.insertContentOption(new ContentOption(content.getId(), option.getId()));
                            }
                        }
                    }

                    // The story-to-content link is written only after the content's media and
                    // option links, and only if absent.
                    if (storyDao.getStoryContent(story.getId(), content.getId()) == null) {
                        storyDao.insertStoryContent(new StoryContent(story.getId(), content.getId()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from sendEvent's disk-executor task, so updateEngagement's database reads and
     * writes happen off the caller's thread.
     */
    private void trackEngagement(String eventName, HashMap<String, Object> eventData) {
        updateEngagement(eventName, eventData);
    }

    /**
     * Exact, case-sensitive match against four names, unlike the case-insensitive exclude check; a
     * match adds one to the stored count before asking the nudge object to re-check it. Runs even
     * for excluded events, and a null name throws.
     */
    public final void countEngagementEvent(String eventName) {
        if (eventName.equals("READMORE_CLICKED") || eventName.equals("GALLERY_CLICKED") || eventName.equals("VIDEO_PLAYED")
                || eventName.equals("MORE_CLICKED")) {
            PreferenceManager.setEngagementCount(PreferenceManager.getEngagementCount() + 1);
            ActivityNudgeObject.INSTANCE.checkAndSetNudge();
        }
    }

    // Sends a single event to the events server
    public void sendEvent(String eventName, HashMap<String, Object> eventData, String sessionId) {
        // The caller's eventData map is changed in place: city, feed, tab, appOpenFrom and
        // firstTime keys are added after it is put into param, and since param holds the same map
        // object, those keys still reach the request body.
        Timber.d("EVENT: %s", eventName);

        HashMap<String, Object> param = new HashMap<>();
        // Common event fields
        param.put("object_id", sessionId);
        param.put("eventName", eventName);
        param.put("eventData", eventData);
        param.put("eventTime", System.currentTimeMillis());
        param.put("app_version_number", 40020862);
        param.put("identity", "name_" + deviceInfoUtils.androidId);
        param.put("languageCode", PreferenceManager.getLanguageCode());

        if (PreferenceManager.getCity() != null) {
            eventData.put("city", PreferenceManager.getCity());
        }

        if (PreferenceManager.getCityId() != null) {
            eventData.put("cityId", PreferenceManager.getCityId());
        }

        if (PreferenceManager.getCityName() != null) {
            eventData.put("cityName", PreferenceManager.getCityName());
        }

        if (PreferenceManager.getTabType() != null) {
            eventData.put("feedType", PreferenceManager.getTabType());
        }

        if (PreferenceManager.getTopTabType() != null) {
            eventData.put("topTabType", PreferenceManager.getTopTabType());
        }

        // Engagement rows are updated only when NPS is enabled, on the disk executor, with the
        // same eventData map.
        if (NpsObject.INSTANCE.isNpsEnabled()) {
            appExecutors2.getDiskIO().execute(() -> trackEngagement(eventName, eventData));
        }

        // Counting happens whether or not NPS is enabled or the event is excluded.
        countEngagementEvent(eventName);

        eventData.put("appOpenFrom", Constants.APP_OPEN_FROM);
        eventData.put("firstTime", Constants.isFirstTime);

        // Calling the send api here
        if (isEventAllowed(eventName)) {
            circleService.send(getEventsBaseUrl2() + "/tpis", param).enqueue(new EventsResponseCallback<>(eventData, null, "auth", eventName, context));
        }

        Utility.trackShareEngagement(eventName, eventData, context);
    }

    // Sends a batch of events to the events server
    public void sendBulkEvents(String eventName, ArrayList<HashMap<String, Object>> eventList, String sessionId) {
        // Unlike sendEvent, no city, feed or version fields are added and no engagement counting
        // or share tracking runs; each map in eventList only gains firstTime and appOpenFrom, and
        // the whole list is sent as eventData.
        Timber.d("EVENT: %s", eventName);

        HashMap<String, Object> param = new HashMap<>();
        // Common event fields
        param.put("object_id", sessionId);
        param.put("eventName", eventName);
        param.put("eventTime", System.currentTimeMillis());
        param.put("identity", "name_" + deviceInfoUtils.androidId);
        param.put("languageCode", PreferenceManager.getLanguageCode());

        if (eventList.size() > 0) {
            for (HashMap<String, Object> eventData : eventList) {
                eventData.put("firstTime", Constants.isFirstTime);
                eventData.put("appOpenFrom", Constants.APP_OPEN_FROM);
            }
        }

        param.put("eventData", eventList);

        // Calling the SendBulk api here
        if (isEventAllowed(eventName)) {
            // The callback gets the list instead of a single map, and the type "bulk".
            circleService.sendBulk(getEventsBaseUrl2() + "/tpis", param).enqueue(new EventsResponseCallback<>(null, eventList, "bulk", eventName, context));
        }
    }

    // Reports the seen story ids; on success the stored ids are cleared
    public void sendEngagedStories(List<String> seenIds, Context context) {
        // clone() gives a fresh call each time this runs; the stored ids are cleared only when the
        // body reports success, and a transport failure leaves them for a later attempt. The
        // context parameter, not the field, is used for clearing.
        try {
            DummyPayload payload = new DummyPayload();
            payload.setSeenIds(seenIds);

            circleService.sendEngagedStories(payload).clone().enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    try {
                        if (response.body() != null && response.body().isSuccess()) {
                            Utility.clearEngagedStories(context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the user's profile data
    public void sendUserProfile(HashMap<String, Object> profileData, String sessionId) {
        // profileData is nested in params and then changed in place, so the city, feed and
        // firstTime keys added below are sent. No exclude check applies here, and the response
        // goes to ExceptionLoggerCallback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("identity", "name_" + deviceInfoUtils.androidId);
        params.put("object_id", sessionId);
        params.put("profileData", profileData);
        params.put("eventTime", System.currentTimeMillis());
        params.put("languageCode", PreferenceManager.getLanguageCode());

        if (PreferenceManager.getCity() != null) {
            profileData.put("city", PreferenceManager.getCity());
        }

        if (PreferenceManager.getCityId() != null) {
            profileData.put("cityId", PreferenceManager.getCityId());
        }

        if (PreferenceManager.getCityName() != null) {
            profileData.put("cityName", PreferenceManager.getCityName());
        }

        if (PreferenceManager.getTabType() != null) {
            profileData.put("feedType", PreferenceManager.getTabType());
        }

        if (PreferenceManager.getTopTabType() != null) {
            profileData.put("topTabType", PreferenceManager.getTopTabType());
        }

        profileData.put("firstTime", Constants.isFirstTime);

        circleService.sendProfile(getEventsBaseUrl2() + "/tpis", params, "true").enqueue(new ExceptionLoggerCallback<>(this));
    }

    /**
     * The configured URL is used only when both the saved config and the app config exist and the
     * URL is non-empty. Otherwise the circle.events.url setting, or the fixed default, is used.
     */
    public final String getEventsBaseUrl2() {
        // Example: saved config present but getEventsBaseUrl empty, so the circle.events.url
        // system property is returned if set, otherwise the fixed default; callers then append
        // "/tpis" or "/tpis/noauth".
        if (PreferenceManager.getConfigs() != null
                && PreferenceManager.getDevicesData() != null
                && !TextUtils.isEmpty(PreferenceManager.getDevicesData().getEventsBaseUrl())) {
            return PreferenceManager.getDevicesData().getEventsBaseUrl();
        } else {
            return System.getProperty("circle.events.url", "https://api.example");
        }
    }

    public final boolean isEventAllowed(String eventName) {
        // Returns false only when a non-empty excluded name equals eventName after lowercasing
        // both; for example, "Video_Played" in the list blocks "VIDEO_PLAYED". Missing config,
        // devices data or list, or an empty eventName, allow the event.
        if (PreferenceManager.getConfigs() != null
                && PreferenceManager.getDevicesData() != null
                && PreferenceManager.getDevicesData().getExcludedEvents() != null
                && PreferenceManager.getDevicesData().getExcludedEvents().size() > 0) {

            for (String event : PreferenceManager.getDevicesData().getExcludedEvents()) {
                if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(eventName) && TextUtils.equals(event.toLowerCase(), eventName.toLowerCase())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sends the whole stored auth list in one body under events, marked with isResent and
     * retryingTime. Success rewrites the auth file without these entries, while a failed body or a
     * transport failure sends the same list to retryFailedEvents, which rewrites the auth file
     * with bumped retry counts.
     */
    public void resendFailedAuthEvents(ArrayList<HashMap<String, Object>> failedEventList, String sessionId) {
        try {

            HashMap<String, Object> param = new HashMap<>();
            param.put("object_id", sessionId);
            param.put("app_version_number", 40020862);
            param.put("identity", "name_" + deviceInfoUtils.androidId);
            param.put("languageCode", PreferenceManager.getLanguageCode());
            param.put("retryingTime", "" + System.currentTimeMillis());
            param.put("isResent", "true");

            // Unlike sendEvent, city fields go on the outer request here, not into each stored
            // event map.
            if (PreferenceManager.getCity() != null) {
                param.put("city", PreferenceManager.getCity());
            }

            if (PreferenceManager.getCityId() != null) {
                param.put("cityId", PreferenceManager.getCityId());
            }

            if (PreferenceManager.getCityName() != null) {
                param.put("cityName", PreferenceManager.getCityName());
            }

            param.put("events", failedEventList);

            circleService.send(getEventsBaseUrl2() + "/tpis", param).enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        // The file is re-read rather than reusing the sent list, so entries
                        // present in the file but not in the sent list are kept.
                        ArrayList<HashMap<String, Object>> leftOverFailedEvents = Utility.getFailedEventList(context, "circle_failed_auth.txt");
                        if (leftOverFailedEvents != null && leftOverFailedEvents.size() > 0) {
                            // removeAll matches by map equality, so only maps identical to ones
                            // just sent are dropped; an empty or missing file is written back as
                            // an empty list.
                            leftOverFailedEvents.removeAll(failedEventList);
                        } else {
                            leftOverFailedEvents = new ArrayList<>();
                        }
                        Type leftOverListType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType();
                        String leftOverFailedEventsJson = new Gson().toJson(leftOverFailedEvents, leftOverListType);
                        Utility.saveFailedEvents(leftOverFailedEventsJson, context, "circle_failed_auth.txt");
                    } else {
                        retryFailedEvents(ClevertapRepository.this, failedEventList, "auth");
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    retryFailedEvents(ClevertapRepository.this, failedEventList, "auth");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors resendFailedAuthEvents, but posts to /tpis/noauth through sendNoAuth and reads,
     * rewrites and retries against the noAuth file and type.
     */
    public void resendFailedNoAuthEvents(ArrayList<HashMap<String, Object>> failedEventList, String sessionId) {
        try {

            HashMap<String, Object> param = new HashMap<>();
            param.put("object_id", sessionId);
            param.put("app_version_number", 40020862);
            param.put("identity", "name_" + deviceInfoUtils.androidId);
            param.put("languageCode", PreferenceManager.getLanguageCode());
            param.put("retryingTime", "" + System.currentTimeMillis());
            param.put("isResent", "true");

            if (PreferenceManager.getCity() != null) {
                param.put("city", PreferenceManager.getCity());
            }

            if (PreferenceManager.getCityId() != null) {
                param.put("cityId", PreferenceManager.getCityId());
            }

            if (PreferenceManager.getCityName() != null) {
                param.put("cityName", PreferenceManager.getCityName());
            }

            param.put("events", failedEventList);

            circleService.sendNoAuth(getEventsBaseUrl2() + "/tpis/noauth", param).enqueue(new Callback<JobResponse>() {
                @Override
                public void onResponse(Call<JobResponse> call, Response<JobResponse> response) {
                    if (response != null && response.body() != null && response.body().isSuccess()) {
                        ArrayList<HashMap<String, Object>> leftOverFailedEvents = Utility.getFailedEventList(context, "circle_failed_no_auth.txt");
                        if (leftOverFailedEvents != null && leftOverFailedEvents.size() > 0) {
                            leftOverFailedEvents.removeAll(failedEventList);
                        } else {
                            leftOverFailedEvents = new ArrayList<>();
                        }
                        Type leftOverListType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
                        }.getType();
                        String leftOverFailedEventsJson = new Gson().toJson(leftOverFailedEvents, leftOverListType);
                        Utility.saveFailedEvents(leftOverFailedEventsJson, context, "circle_failed_no_auth.txt");
                    } else {
                        retryFailedEvents(ClevertapRepository.this, failedEventList, "noAuth");
                    }
                }

                @Override
                public void onFailure(Call<JobResponse> call, Throwable t) {
                    retryFailedEvents(ClevertapRepository.this, failedEventList, "noAuth");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Save failed events to local storage
    public final void saveFailedEvents(ArrayList<HashMap<String, Object>> failedEventList, String eventsType) {
        // Changes the caller's list and maps in place, then overwrites the file for eventsType
        // with what survives. A map without retryCount, or with a count of 5 or more, is dropped;
        // others are bumped and stored as a string. Example: "3" becomes "4", "5" is dropped. A
        // type other than "auth" or "noAuth" writes nothing, and a non-numeric count throws, so
        // the file is left as it was.
        try {
            List<HashMap<String, Object>> deleteList = new ArrayList<>();
            for (HashMap<String, Object> json : failedEventList) {
                if (json.containsKey("retryCount")) {
                    Object object = json.get("retryCount");
                    int retryCount = Integer.parseInt(Objects.requireNonNull(object).toString());
                    if (retryCount >= 5) {
                        deleteList.add(json);
                    } else {
                        json.remove("retryCount");
                        retryCount += 1;
                        json.put("retryCount", String.valueOf(retryCount));
                    }
                } else {
                    deleteList.add(json);
                }
            }

            if (deleteList.size() > 0) {
                failedEventList.removeAll(deleteList);
            }

            // Convert arrayList to Json String for storage
            Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType();
            String failedEventsJson = new Gson().toJson(failedEventList, listType);
            if (eventsType.equals("auth")) {
                Utility.saveFailedEvents(failedEventsJson, context, "circle_failed_auth.txt");
            } else if (eventsType.equals("noAuth")) {
                Utility.saveFailedEvents(failedEventsJson, context, "circle_failed_no_auth.txt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Call this only from callback while failing
    public static void retryFailedEvents(ClevertapRepository cgListener, ArrayList<HashMap<String, Object>> failedEventList, String apiType) {
        // Only forwards to saveFailedEvents on the given repository, so apiType must be "auth" or
        // "noAuth" for anything to be stored.
        cgListener.saveFailedEvents(failedEventList, apiType);
    }


    // The task of this method is to update the engagement data
    public final void updateEngagement(String eventName, HashMap<String, Object> eventData) {
        // The list of event names which are valid for counting Engagement
        if (eventName.equals("READMORE_CLICKED") || eventName.equals("GALLERY_CLICKED") || eventName.equals("VIDEO_PLAYED")
                || eventName.equals("MORE_CLICKED")) {
            // If the valid event data contains channelName, channelId and channelImage then we check if there already exists
            // an EngagementEntity for that key
            if (eventData.containsKey("channelName") && eventData.containsKey("channelId") && eventData.containsKey("channelImage")) {
                // Uses the same four names as countEngagementEvent. The channel values are cast to
                // String, so a non-String value throws, and rows are keyed by channelId.
                EngagementEntity engagementEntity = database.engagementDao().findByChannelId((String) eventData.get("channelId"));
                // If the entity exits, we increment the count.
                // Otherwise, we insert a new entry
                if (engagementEntity != null) {
                    // An inactive row is left unchanged: its count stops growing and NpsObject is
                    // not notified.
                    if (engagementEntity.isActive()) {
                        engagementEntity.setCount(engagementEntity.getCount() + 1);
                        database.engagementDao().update(engagementEntity);

                        NpsObject.INSTANCE.onEngagement(engagementEntity);
                    }
                } else {
                    // A first event creates an active row with count 1 and does not notify
                    // NpsObject; only later increments do.
                    EngagementEntity newEntityEntity = new EngagementEntity();
                    newEntityEntity.setActive(true);
                    newEntityEntity.setKey((String) eventData.get("channelId"));
                    newEntityEntity.setReference((String) eventData.get("channelImage"));
                    newEntityEntity.setName((String) eventData.get("channelName"));
                    newEntityEntity.setCount(1);
                    database.engagementDao().insert(newEntityEntity);
                }
            }
        }
    }

    // Sends a single event through the endpoint that needs no auth
    public void sendNoAuthEvent(String eventName, HashMap<String, Object> eventData, String sessionId) {
        // Adds the same outer fields and eventData keys as sendEvent, but runs no NPS engagement
        // update, engagement counting or share tracking, and posts to /tpis/noauth with the
        // callback type "noAuth". The caller's eventData map is changed in place.
        Timber.d("EVENT: %s", eventName);

        HashMap<String, Object> param = new HashMap<>();
        // Common event fields
        param.put("identity", "name_" + deviceInfoUtils.androidId);
        param.put("object_id", sessionId);
        param.put("eventName", eventName);
        param.put("eventData", eventData);
        param.put("app_version_number", 40020862);
        param.put("eventTime", System.currentTimeMillis());
        param.put("languageCode", PreferenceManager.getLanguageCode());

        eventData.put("appOpenFrom", Constants.APP_OPEN_FROM);

        if (PreferenceManager.getCity() != null) {
            eventData.put("city", PreferenceManager.getCity());
        }

        if (PreferenceManager.getCityId() != null) {
            eventData.put("cityId", PreferenceManager.getCityId());
        }

        if (PreferenceManager.getCityName() != null) {
            eventData.put("cityName", PreferenceManager.getCityName());
        }

        if (PreferenceManager.getTabType() != null) {
            eventData.put("feedType", PreferenceManager.getTabType());
        }

        if (PreferenceManager.getTopTabType() != null) {
            eventData.put("topTabType", PreferenceManager.getTopTabType());
        }

        eventData.put("firstTime", Constants.isFirstTime);

        // Calling the send api here
        if (isEventAllowed(eventName)) {
            circleService.sendNoAuth(getEventsBaseUrl2() + "/tpis/noauth", param).enqueue(
                    new EventsResponseCallback<>(eventData, null, "noAuth", eventName, context));
        }
    }

}

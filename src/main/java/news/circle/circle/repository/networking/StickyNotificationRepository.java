/*
 * Fetches one page of sticky notification content for the current city and maps it into Story
 * objects with the inherited toStoryList. The constructor sets only appExecutors and
 * circleService; the DeviceInfoUtils Lazy it receives is not read.
 */
package news.circle.circle.repository.networking;

import java.util.List;

import news.circle.circle.repository.db.entities.Story;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.PreferenceManager;

import dagger.Lazy;

import io.reactivex.Observable;

public class StickyNotificationRepository extends StoryRepository {

    public StickyNotificationRepository(Lazy<AppExecutors> appExecutorsProvider,
                                        Lazy<CircleService> circleServiceProvider,
                                        Lazy<DeviceInfoUtils> deviceInfoUtilsProvider) {

        // Both Lazy values are resolved immediately; storyDao is not assigned here.
        this.appExecutors = appExecutorsProvider.get();
        this.circleService = circleServiceProvider.get();
    }

    public Observable<List<Story>> fetchStickyNotifications(String uuid, String grid, int page) {
        // City id and city are read from preferences when this method is called, not when the
        // Observable is subscribed; each page is mapped with uuid + grid as its key, so uuid "a"
        // and grid "b" give "ab".
        return circleService.getPaginatedContentObservable(uuid, grid, page, PreferenceManager.getCityId(), PreferenceManager.getCity())
                            .map(paginatedContentGetResponse -> toStoryList(paginatedContentGetResponse, uuid + grid));
    }
}

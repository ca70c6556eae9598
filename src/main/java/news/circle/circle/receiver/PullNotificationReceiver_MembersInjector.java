/*
 * Static setters that each assign one Lazy dependency to the matching public field of a
 * PullNotificationReceiver. There are no null checks, and a later call simply replaces the earlier
 * Lazy. The receiver reads these fields only after they have been set.
 */
package news.circle.circle.receiver;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PullNotificationReceiver_MembersInjector {
  public static void injectClevertapRepository(PullNotificationReceiver instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(PullNotificationReceiver instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectCircleService(PullNotificationReceiver instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }
}

package news.circle.circle.receiver;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import provider.ClevertapUtilsProvider;

/**
 * Static setters, one for each injected field of PullNotificationReceiver. Each assigns the
 * provider directly to the public field, so those fields must stay non-private.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PullNotificationReceiver_MembersInjector {
  public static void injectClevertapRepository(PullNotificationReceiver instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(PullNotificationReceiver instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectCircleService(PullNotificationReceiver instance,
      ClevertapUtilsProvider<CircleService> circleService) {
    instance.circleService = circleService;
  }
}

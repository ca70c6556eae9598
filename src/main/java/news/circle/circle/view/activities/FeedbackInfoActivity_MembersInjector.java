package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

/**
 * Stores the Lazy wrappers as they are. FeedbackInfoActivity calls get() on them only when it sends
 * a request or an event, and the fields must stay non-private.
 */
public final class FeedbackInfoActivity_MembersInjector {
  public static void injectCircleService(FeedbackInfoActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(FeedbackInfoActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(FeedbackInfoActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

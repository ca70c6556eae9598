package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Stores the a_2 wrappers as they are. FeedbackInfoActivity calls get() on them only when it sends
 * a request or an event, and the fields must stay non-private.
 */
public final class FeedbackInfoActivity_MembersInjector {
  public static void injectCircleService(FeedbackInfoActivity instance,
      a_2<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(FeedbackInfoActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(FeedbackInfoActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Stores the a_2 wrappers as they are; trackNudge calls get() on them only when an event is sent.
 */
public final class FeedbackAnimActivity_MembersInjector {
  public static void injectClevertapRepository(FeedbackAnimActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(FeedbackAnimActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

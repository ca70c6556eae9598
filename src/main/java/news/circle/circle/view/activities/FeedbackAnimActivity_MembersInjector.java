package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

/**
 * Stores the Lazy wrappers as they are; trackNudge calls get() on them only when an event is sent.
 */
public final class FeedbackAnimActivity_MembersInjector {
  public static void injectClevertapRepository(FeedbackAnimActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(FeedbackAnimActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

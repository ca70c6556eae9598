package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

/**
 * Stores each injected Lazy service handle into the matching public field of a
 * TransparentActivity, with one static method per field. Nothing is resolved here, so each service
 * is built only when the activity first calls get() on its handle.
 */
public final class TransparentActivity_MembersInjector {
  public static void injectCircleService(TransparentActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapUtils(TransparentActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectClevertapRepository(TransparentActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }
}

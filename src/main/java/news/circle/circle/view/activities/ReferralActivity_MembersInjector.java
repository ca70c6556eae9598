package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

/**
 * These methods assign the injected providers directly to the activity's public fields, so those
 * fields must stay non-private.
 */
public final class ReferralActivity_MembersInjector {
  public static void injectCircleService(ReferralActivity instance,
      Lazy<CircleService> circleService) {
    // The wrapper is stored as given, and the activity calls get() on it each time it needs the
    // service.
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(ReferralActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(ReferralActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

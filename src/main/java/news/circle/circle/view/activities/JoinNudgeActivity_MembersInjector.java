/*
 * Each static setter writes one dagger.Lazy handle into the matching Provider-suffixed field of
 * JoinNudgeActivity. Each setter touches only its own field, so the calls can run in any order.
 * Storing the handle creates nothing: the service, repository or utils object is produced on the
 * activity's first get() on that handle.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class JoinNudgeActivity_MembersInjector {
  public static void injectCircleService(JoinNudgeActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(JoinNudgeActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(JoinNudgeActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

/*
 * Static setters store each Lazy provider directly into the matching public field of a
 * GPSFragment. They only assign and never call get(), so no service is created at injection time;
 * each is built when GPSFragment first calls get().
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class GPSFragment_MembersInjector {
  public static void injectCircleService(GPSFragment instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(GPSFragment instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(GPSFragment instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

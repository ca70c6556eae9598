package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Each method only stores the given provider in the matching public field. The fragment fetches
 * instances later through get().
 */
public final class GPSFragment_MembersInjector {
  public static void injectCircleService(GPSFragment instance,
      a_2<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(GPSFragment instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(GPSFragment instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Each method writes one dependency into the fragment's public field after construction, so none
 * of them can be used in a constructor.
 */
public final class TopTabStateFragment_MembersInjector {
  public static void injectCircleService(TopTabStateFragment instance,
      a_2<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(TopTabStateFragment instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(TopTabStateFragment instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

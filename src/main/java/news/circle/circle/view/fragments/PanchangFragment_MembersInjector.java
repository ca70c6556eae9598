package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Fields clevertapUtils, circleService and clevertapRepository hold providers, not instances,
 * despite their names. Each setter only assigns.
 */
public final class PanchangFragment_MembersInjector {
  public static void injectClevertapUtils(PanchangFragment instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }

  public static void injectCircleService(PanchangFragment instance,
      a_2<CircleService> circleServiceProvider) {
    instance.circleService = circleServiceProvider;
  }

  public static void injectClevertapRepository(PanchangFragment instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepository = clevertapRepositoryProvider;
  }
}

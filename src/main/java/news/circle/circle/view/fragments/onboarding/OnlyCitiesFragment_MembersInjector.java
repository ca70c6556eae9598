package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.ClevertapUtilsProvider;

/**
 * Static setters that store each provider object itself in the fragment's fields, not a value
 * taken from it. Each setter overwrites whatever that field held before.
 */
public final class OnlyCitiesFragment_MembersInjector {
  public static void injectCircleService(OnlyCitiesFragment instance,
      ClevertapUtilsProvider<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(OnlyCitiesFragment instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(OnlyCitiesFragment instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

/*
 * Static setters that store dagger Lazy wrappers for the analytics repository, analytics utilities
 * and network service in an OnBoardingFragment. Each method only assigns one field, so creating
 * the wrapped objects is deferred until the fragment first calls get() on them.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class OnBoardingFragment_MembersInjector {
  public static void injectClevertapRepository(OnBoardingFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(OnBoardingFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectCircleService(OnBoardingFragment instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

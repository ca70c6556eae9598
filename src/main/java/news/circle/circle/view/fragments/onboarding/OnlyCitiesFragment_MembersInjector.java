/*
 * Dagger member-injection helpers for OnlyCitiesFragment: each static method stores one Lazy
 * provider into the matching field of the given fragment instance. The values are dagger Lazy
 * wrappers, so the service, repository and utils objects are not created until the fragment first
 * calls get() on them.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class OnlyCitiesFragment_MembersInjector {
  public static void injectCircleService(OnlyCitiesFragment instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(OnlyCitiesFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(OnlyCitiesFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

/*
 * Static setters that store dagger Lazy wrappers in the public provider fields of a
 * LocationFragment. Each one only assigns its field, so the wrapped value is not created until the
 * fragment calls get(). The fields must be set before any analytics event is sent.
 */
package news.circle.circle.view.fragments.onboarding;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class LocationFragment_MembersInjector {
  public static void injectClevertapRepository(
      LocationFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(
      LocationFragment instance, Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectCircleService(
      LocationFragment instance, Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

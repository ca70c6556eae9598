/*
 * Static setters that each store one Dagger Lazy handle, for the repository, utilities or service,
 * into the matching ProfileFragment2 field. Each is a plain assignment, so the object behind a
 * handle is created on the fragment's first get() call.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ProfileFragment2_MembersInjector {
  public static void injectClevertapRepository(ProfileFragment2 instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(ProfileFragment2 instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectCircleService(ProfileFragment2 instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

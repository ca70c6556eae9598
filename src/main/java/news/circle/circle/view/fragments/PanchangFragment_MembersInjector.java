/*
 * Static setters that store Dagger Lazy handles into PanchangFragment's fields; the utils and
 * repository handles go to fields without the Provider suffix, while the service handle goes to
 * circleServiceProvider. Each only assigns, so nothing behind a handle is created until get() is
 * called.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class PanchangFragment_MembersInjector {
  public static void injectClevertapUtils(PanchangFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }

  public static void injectCircleService(PanchangFragment instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(PanchangFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepository = clevertapRepositoryProvider;
  }
}

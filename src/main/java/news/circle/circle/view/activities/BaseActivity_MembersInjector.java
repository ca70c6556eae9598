/*
 * Static setters assign each lazily resolved dependency to its matching public field of a
 * BaseActivity; the three fields stay null until these run, so they must be called before any
 * method that calls get() on those providers.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class BaseActivity_MembersInjector {
  public static void injectClevertapUtils(BaseActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(BaseActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectCircleService(BaseActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }
}

/*
 * Static setters that store three Lazy dependencies straight into BrowserActivity's public fields.
 * Each one only assigns its argument, so no ClevertapUtils, ClevertapRepository or CircleService
 * instance is created until get() is called. Renaming those fields means changing these
 * assignments too.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class BrowserActivity_MembersInjector {
  public static void injectClevertapUtils(BrowserActivity instance, Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(BrowserActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectCircleService(BrowserActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

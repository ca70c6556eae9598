/*
 * Static helpers that each store one dagger Lazy provider in its VideoTemplateActivity field.
 * Storing a Lazy rather than an instance delays building the service, the ClevertapUtils and the
 * repository until the activity first calls get() on them. Each method only assigns, so calling it
 * again replaces the provider.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class VideoTemplateActivity_MembersInjector {
  public static void injectCircleService(VideoTemplateActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapUtils(VideoTemplateActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(VideoTemplateActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

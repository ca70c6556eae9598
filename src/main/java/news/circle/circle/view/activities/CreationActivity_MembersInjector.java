/*
 * Static setters that put the Lazy TusUtils, ClevertapUtils, CircleService and ClevertapRepository
 * into the matching fields of a CreationActivity. Each wrapper builds its object only on the first
 * get(), and the fields must be non-final and visible to this package.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.TusUtils;

import dagger.Lazy;

public final class CreationActivity_MembersInjector {
  public static void injectTusUtils(CreationActivity instance,
      Lazy<TusUtils> tusUtils2) {
    instance.tusUtils = tusUtils2;
  }

  public static void injectClevertapUtils(CreationActivity instance,
      Lazy<ClevertapUtils> clevertapUtils2) {
    instance.clevertapUtils = clevertapUtils2;
  }

  public static void injectCircleService(CreationActivity instance,
      Lazy<CircleService> circleService2) {
    instance.circleService = circleService2;
  }

  public static void injectClevertapRepository(CreationActivity instance,
      Lazy<ClevertapRepository> clevertapRepository2) {
    instance.clevertapRepository = clevertapRepository2;
  }
}

/*
 * Three static setters store dagger.Lazy handles for the database, the service and the repository
 * in same-named NpsTransparentActivity fields. Each setter writes one field and nothing else, and
 * no dependency is created until get() is called on its handle.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;

import dagger.Lazy;

public final class NpsTransparentActivity_MembersInjector {
  public static void injectCircleDatabase(NpsTransparentActivity instance,
      Lazy<CircleDatabase> circleDatabase) {
    instance.circleDatabase = circleDatabase;
  }

  public static void injectCircleService(NpsTransparentActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(NpsTransparentActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }
}

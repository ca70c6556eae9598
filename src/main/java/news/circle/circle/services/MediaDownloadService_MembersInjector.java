/*
 * Static setters that put the Lazy database and service handles into a MediaDownloadService's
 * fields. They only assign, so each Lazy stays unresolved until the service calls get().
 */
package news.circle.circle.services;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.api.CircleService;

import dagger.Lazy;

public final class MediaDownloadService_MembersInjector {
  public static void injectCircleDatabase(MediaDownloadService instance,
      Lazy<CircleDatabase> circleDatabaseProvider) {
    instance.circleDatabaseProvider = circleDatabaseProvider;
  }

  public static void injectCircleService(MediaDownloadService instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

package news.circle.circle.services;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.api.CircleService;

import wg.a_2;

/**
 * Writes providers straight into the service's fields, so those fields must stay non-private and
 * non-final.
 */
public final class MediaDownloadService_MembersInjector {
  public static void injectCircleDatabase(MediaDownloadService instance,
      a_2<CircleDatabase> circleDatabaseProvider) {
    instance.circleDatabaseProvider = circleDatabaseProvider;
  }

  public static void injectCircleService(MediaDownloadService instance,
      a_2<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

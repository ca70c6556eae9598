/*
 * Static setters that store Dagger Lazy providers into NotificationAlarmReceiver's public fields.
 * Each call replaces any earlier value. Both must run before showNotification, which calls get on
 * each provider.
 */
package news.circle.circle.receiver;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class NotificationAlarmReceiver_MembersInjector {
  public static void injectClevertapRepository(
      NotificationAlarmReceiver instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(
      NotificationAlarmReceiver instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

}

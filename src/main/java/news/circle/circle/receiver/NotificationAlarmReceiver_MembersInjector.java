package news.circle.circle.receiver;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Static setters Hilt uses to fill the receiver's fields. The fields must stay non-private.
 * Providers are stored, so get() runs at each use rather than once.
 */
public final class NotificationAlarmReceiver_MembersInjector {
  public static void injectClevertapRepository(
      NotificationAlarmReceiver instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(
      NotificationAlarmReceiver instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

}

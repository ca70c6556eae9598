package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

public final class ForceUpdateActivity_MembersInjector {
  /**
   * Stores providers, not instances. They are only resolved with get() when a click is tracked, so
   * the fields must stay writable from this class.
   */
  public static void injectClevertapRepository(ForceUpdateActivity instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(ForceUpdateActivity instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import provider.ClevertapUtilsProvider;

/**
 * Setters that assign DeeplinkActivity's two injected providers directly to the fields of the same
 * name.
 */
public final class DeeplinkActivity_MembersInjector {
  public static void injectClevertapRepositoryProvider(DeeplinkActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtilsProvider(DeeplinkActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

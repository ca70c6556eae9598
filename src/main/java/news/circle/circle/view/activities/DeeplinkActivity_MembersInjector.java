/*
 * Static setters that assign the Lazy CleverTap dependencies to a DeeplinkActivity. The method
 * names end in Provider, but they write the clevertapRepository and clevertapUtils fields.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class DeeplinkActivity_MembersInjector {
  public static void injectClevertapRepositoryProvider(DeeplinkActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepository = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtilsProvider(DeeplinkActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }
}

/*
 * Static setters that store the ClevertapUtils and ClevertapRepository Lazy wrappers into
 * ChooseMediaActivity's matching fields; nothing is created before get().
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ChooseMediaActivity_MembersInjector {
  public static void injectClevertapUtils(ChooseMediaActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChooseMediaActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

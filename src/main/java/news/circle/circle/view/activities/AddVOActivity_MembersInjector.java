/*
 * Static helpers that store Dagger Lazy handles into AddVOActivity's clevertapUtilsProvider and
 * clevertapRepositoryProvider fields. trackVoAdded later calls get() on both, so they must be
 * assigned first.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class AddVOActivity_MembersInjector {
  public static void injectClevertapUtils(AddVOActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(AddVOActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }
}

/*
 * Static setters that store lazily provided ClevertapUtils and ClevertapRepository wrappers in a
 * PlayerActivity's public fields. Only the Lazy wrapper is stored, so neither dependency is
 * created until the activity calls get.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class PlayerActivity_MembersInjector {
  public static void injectClevertapUtils(PlayerActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider4 = clevertapUtils;
  }

  public static void injectClevertapRepository(PlayerActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider4 = clevertapRepository;
  }
}

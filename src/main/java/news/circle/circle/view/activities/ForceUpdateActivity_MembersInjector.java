/*
 * Static setters that store the Lazy analytics repository and utilities in ForceUpdateActivity's
 * public fields. The objects behind them are created only when the activity first calls get().
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ForceUpdateActivity_MembersInjector {
  public static void injectClevertapRepository(ForceUpdateActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(ForceUpdateActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

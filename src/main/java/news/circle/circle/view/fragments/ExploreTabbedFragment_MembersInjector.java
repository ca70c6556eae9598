/*
 * Provides static setters that copy the two Lazy analytics providers straight into the fragment's
 * matching public fields.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ExploreTabbedFragment_MembersInjector {
  /**
   * Stores the Lazy wrapper itself, so the repository is only obtained when the fragment calls
   * get().
   */
  public static void injectClevertapRepository(ExploreTabbedFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(ExploreTabbedFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

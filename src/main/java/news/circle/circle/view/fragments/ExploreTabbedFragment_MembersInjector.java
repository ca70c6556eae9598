package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Assigns providers straight into the fields, so those fields must stay non-private.
 */
public final class ExploreTabbedFragment_MembersInjector {
  public static void injectClevertapRepository(ExploreTabbedFragment instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(ExploreTabbedFragment instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

/*
 * Static setters that store the given Dagger Lazy handles into the fragment's two injected fields;
 * each only assigns, so the object behind a handle is created on the fragment's first get() call.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class NotificationTabbedFragment_MembersInjector {
  public static void injectClevertapUtils(NotificationTabbedFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(NotificationTabbedFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

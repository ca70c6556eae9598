/*
 * Stores the two injected Lazy handles into the matching provider fields of a VideoEditorActivity.
 * Neither handle is resolved here, so each object is built only on its first get().
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class VideoEditorActivity_MembersInjector {
  public static void injectClevertapUtilsProvider(VideoEditorActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepositoryProvider(VideoEditorActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

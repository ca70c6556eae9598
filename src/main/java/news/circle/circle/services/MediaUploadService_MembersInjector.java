/*
 * Static methods assign, one per field, the three Lazy providers to MediaUploadService's public
 * fields; each method only stores the given wrapper. They need to run before onCreate calls
 * tusUtilsProvider.get(), or that call fails and tusClient stays unset.
 */
package news.circle.circle.services;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.TusUtils;

import dagger.Lazy;

public final class MediaUploadService_MembersInjector {
  public static void injectTusUtilsProvider(MediaUploadService instance,
      Lazy<TusUtils> tusUtilsProvider) {
    instance.tusUtilsProvider = tusUtilsProvider;
  }

  public static void injectClevertapRepositoryProvider(MediaUploadService instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtilsProvider(MediaUploadService instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

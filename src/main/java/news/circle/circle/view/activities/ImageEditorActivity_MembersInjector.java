/*
 * Static setters that store Lazy wrappers into ImageEditorActivity's fields, so each dependency is
 * created only when get() is first called. The fields must be visible from this package for the
 * assignments to compile.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ImageEditorActivity_MembersInjector {

  public static void injectClevertapRepository(ImageEditorActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(ImageEditorActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

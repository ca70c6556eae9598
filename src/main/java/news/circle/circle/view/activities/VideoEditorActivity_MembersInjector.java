package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Sets VideoEditorActivity's two dependency fields directly. They must stay visible to this
 * package for these assignments to compile.
 */
public final class VideoEditorActivity_MembersInjector {
  public static void injectClevertapUtilsProvider(VideoEditorActivity instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepositoryProvider(VideoEditorActivity instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import provider.ClevertapUtilsProvider;

/**
 * Static setters for the two injected fields. Each stores the provider as given rather than a
 * value taken from it.
 */
public final class AddAudioActivity_MembersInjector {
  public static void injectClevertapUtils(AddAudioActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectClevertapRepository(AddAudioActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }
}

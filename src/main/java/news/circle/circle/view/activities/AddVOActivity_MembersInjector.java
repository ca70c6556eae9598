package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import provider.ClevertapUtilsProvider;

/**
 * Here the setters write clevertapUtilsProvider and clevertapRepositoryProvider, the field names
 * AddVOActivity declares.
 */
public final class AddVOActivity_MembersInjector {
  public static void injectClevertapUtils(AddVOActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(AddVOActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }
}

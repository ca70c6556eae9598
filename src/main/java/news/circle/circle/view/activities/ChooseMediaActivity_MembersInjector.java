package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import di.ClevertapUtilsProvider;

public final class ChooseMediaActivity_MembersInjector {
  public static void injectClevertapUtils(ChooseMediaActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChooseMediaActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

public final class PlayerActivity_MembersInjector {
  public static void injectClevertapUtils(PlayerActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider4 = clevertapUtils;
  }

  public static void injectClevertapRepository(PlayerActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider4 = clevertapRepository;
  }
}

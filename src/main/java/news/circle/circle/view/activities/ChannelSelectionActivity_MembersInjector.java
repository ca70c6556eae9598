/*
 * Static setters that store three Lazy dependencies into ChannelSelectionActivity's fields. Each
 * only assigns and creates nothing until get() is called.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ChannelSelectionActivity_MembersInjector {
  public static void injectClevertapUtils(ChannelSelectionActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChannelSelectionActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  /**
   * The CircleService wrapper goes into a field named circleService, without the Provider suffix
   * used by the other two.
   */
  public static void injectCircleService(ChannelSelectionActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }
}

/*
 * Static setters that store the CircleService, ClevertapUtils and ClevertapRepository Lazy
 * wrappers into ChannelEditActivity's fields of the same names. They only assign, so the call
 * order does not matter, and each dependency is created on its first get().
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class ChannelEditActivity_MembersInjector {
  public static void injectCircleService(ChannelEditActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapUtils(ChannelEditActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChannelEditActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import di.ClevertapUtilsProvider;

public final class ChannelEditActivity_MembersInjector {
  public static void injectCircleService(ChannelEditActivity instance,
      ClevertapUtilsProvider<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapUtils(ChannelEditActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChannelEditActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

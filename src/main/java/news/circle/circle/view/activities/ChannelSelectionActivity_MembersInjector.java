package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import di.ClevertapUtilsProvider;

public final class ChannelSelectionActivity_MembersInjector {
  public static void injectClevertapUtils(ChannelSelectionActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(ChannelSelectionActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectCircleService(ChannelSelectionActivity instance,
      ClevertapUtilsProvider<CircleService> circleService) {
    instance.circleService = circleService;
  }
}

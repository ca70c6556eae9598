package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import di.ClevertapUtilsProvider;

public final class BrowserActivity_MembersInjector {
  public static void injectClevertapUtils(BrowserActivity instance, ClevertapUtilsProvider<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(BrowserActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectCircleService(BrowserActivity instance,
      ClevertapUtilsProvider<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import inject.ClevertapUtilsProvider;

/**
 * Each method stores the provider, not an instance, in the matching LoginTransparentActivity
 * field; get() is called on it when events are sent.
 */
public final class LoginTransparentActivity_MembersInjector {
  public static void injectCircleService(LoginTransparentActivity instance,
      ClevertapUtilsProvider<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(LoginTransparentActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(LoginTransparentActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

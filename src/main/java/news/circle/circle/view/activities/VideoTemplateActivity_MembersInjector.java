package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Each method stores the given provider in the matching activity field; nothing is resolved here,
 * so the fields must stay reachable from this package.
 */
public final class VideoTemplateActivity_MembersInjector {
  public static void injectCircleService(VideoTemplateActivity instance,
      a_2<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapUtils(VideoTemplateActivity instance,
      a_2<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }

  public static void injectClevertapRepository(VideoTemplateActivity instance,
      a_2<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }
}

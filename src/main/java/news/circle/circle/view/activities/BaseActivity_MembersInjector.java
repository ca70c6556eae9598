package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

public final class BaseActivity_MembersInjector {
  public static void injectClevertapUtils(BaseActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(BaseActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectCircleService(BaseActivity instance,
      a_2<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }
}

package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

public final class PostDetailActivity_MembersInjector {
  public static void injectClevertapUtils(PostDetailActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider5 = clevertapUtils;
  }

  public static void injectClevertapRepository(PostDetailActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider5 = clevertapRepository;
  }

  public static void injectCircleService(PostDetailActivity instance,
      a_2<CircleService> circleService) {
    instance.circleServiceProvider4 = circleService;
  }
}

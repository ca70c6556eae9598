/*
 * Static setters that store lazily provided ClevertapUtils, ClevertapRepository and CircleService
 * wrappers in a PostDetailActivity's public fields. Each setter only assigns the Lazy wrapper, so
 * no dependency is created until the activity first calls get on it.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class PostDetailActivity_MembersInjector {
  public static void injectClevertapUtils(PostDetailActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider5 = clevertapUtils;
  }

  public static void injectClevertapRepository(PostDetailActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider5 = clevertapRepository;
  }

  public static void injectCircleService(PostDetailActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider4 = circleService;
  }
}

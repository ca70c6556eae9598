/*
 * Copies each injected Lazy handle into the matching public provider field of a
 * TopTabTehsilFragment, with one static method per field.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class TopTabTehsilFragment_MembersInjector {
  /**
   * Stores the handle without calling get(), so no service instance is created at injection time.
   */
  public static void injectCircleService(TopTabTehsilFragment instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(TopTabTehsilFragment instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(TopTabTehsilFragment instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

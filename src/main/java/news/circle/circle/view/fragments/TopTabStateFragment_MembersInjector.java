/*
 * Static setters that store Dagger Lazy providers into the public fields of a TopTabStateFragment,
 * one per dependency: the API service, the event repository and the utils object whose id
 * accompanies each event. Since each is a Lazy, the fragment creates a dependency only at its
 * first get() call.
 */
package news.circle.circle.view.fragments;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class TopTabStateFragment_MembersInjector {
  public static void injectCircleService(TopTabStateFragment instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(TopTabStateFragment instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(TopTabStateFragment instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

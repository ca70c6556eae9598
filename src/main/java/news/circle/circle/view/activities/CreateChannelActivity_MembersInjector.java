/*
 * Static setters that assign each Lazy dependency directly to a CreateChannelActivity field, so
 * those fields must be non-final and visible to this package.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class CreateChannelActivity_MembersInjector {
  /**
   * The method is named injectClevertapRepo but sets the clevertapRepository field.
   */
  public static void injectClevertapRepo(CreateChannelActivity instance,
      Lazy<ClevertapRepository> clevertapRepoProvider) {
    instance.clevertapRepository = clevertapRepoProvider;
  }

  public static void injectCircleService(CreateChannelActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleService = circleServiceProvider;
  }

  public static void injectClevertapUtils(CreateChannelActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }
}

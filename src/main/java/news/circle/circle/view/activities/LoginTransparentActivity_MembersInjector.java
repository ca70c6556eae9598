/*
 * Writes dagger.Lazy handles straight into LoginTransparentActivity's public fields, one static
 * method per field. Only the reference is stored. LoginTransparentActivity calls get() on the
 * repository and utils handles solely inside sendSignInNudgeEvent, so those objects are obtained
 * there.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class LoginTransparentActivity_MembersInjector {
  public static void injectCircleService(LoginTransparentActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(LoginTransparentActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(LoginTransparentActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

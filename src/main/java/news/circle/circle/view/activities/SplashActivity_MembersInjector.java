/*
 * Static setters that fill a SplashActivity's public injection fields. The locale DAO and the two
 * CleverTap helpers arrive as Dagger Lazy handles that resolve on the first get(). CircleService
 * is assigned directly as an instance.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class SplashActivity_MembersInjector {
  public static void injectLocaleDao(SplashActivity instance,
      Lazy<LocaleDao> localeDao) {
    // Only the handle is stored; the DAO is created when SplashActivity first calls get(), in
    // saveLanguages.
    instance.localeDaoProvider = localeDao;
  }

  public static void injectClevertapUtils(SplashActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }

  public static void injectClevertapRepository(SplashActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectCircleService(SplashActivity instance, CircleService circleService) {
    // Unlike the other members, this is passed as a ready instance rather than a Lazy handle.
    instance.circleService = circleService;
  }
}

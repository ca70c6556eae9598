package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

/**
 * Static setters that Hilt uses to fill EditProfileDetailsActivity's fields. Each one stores the
 * given Lazy wrapper itself, so the target fields must stay non-private and keep these exact types.
 */
public final class EditProfileDetailsActivity_MembersInjector {
  public static void injectLocaleDao(EditProfileDetailsActivity instance,
      Lazy<LocaleDao> localeDao) {
    instance.localeDaoProvider = localeDao;
  }

  public static void injectCircleService(EditProfileDetailsActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(EditProfileDetailsActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(EditProfileDetailsActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

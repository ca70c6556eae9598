package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import wg.a_2;

/**
 * Static setters that Hilt uses to fill EditProfileDetailsActivity's fields. Each one stores the
 * given a_2 wrapper itself, so the target fields must stay non-private and keep these exact types.
 */
public final class EditProfileDetailsActivity_MembersInjector {
  public static void injectLocaleDao(EditProfileDetailsActivity instance,
      a_2<LocaleDao> localeDao) {
    instance.localeDao = localeDao;
  }

  public static void injectCircleService(EditProfileDetailsActivity instance,
      a_2<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapRepository(EditProfileDetailsActivity instance,
      a_2<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }

  public static void injectClevertapUtils(EditProfileDetailsActivity instance,
      a_2<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }
}

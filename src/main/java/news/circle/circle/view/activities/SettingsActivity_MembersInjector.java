/*
 * Static setters that store Dagger Lazy handles in a SettingsActivity's public fields. The locale
 * DAO and the two CleverTap helpers are then created only when the activity first calls get() on
 * each handle, not when injection runs.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class SettingsActivity_MembersInjector {
  public static void injectLocaleDao(SettingsActivity instance,
      Lazy<LocaleDao> localeDao) {
    // Only the Lazy reference is stored, so no LocaleDao is built by this assignment.
    instance.localeDaoProvider = localeDao;
  }

  public static void injectClevertapUtils(SettingsActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider6 = clevertapUtils;
  }

  public static void injectClevertapRepository(SettingsActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider6 = clevertapRepository;
  }
}

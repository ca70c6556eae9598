package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import injection.ClevertapUtilsProvider;

/**
 * Static setters that write each argument straight into the matching SettingsActivity field. The
 * provider itself is stored, not a value obtained from it.
 */
public final class SettingsActivity_MembersInjector {
  public static void injectLocaleDao(SettingsActivity instance,
      ClevertapUtilsProvider<LocaleDao> localeDao) {
    instance.localeDao = localeDao;
  }

  public static void injectClevertapUtils(SettingsActivity instance,
      ClevertapUtilsProvider<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectClevertapRepository(SettingsActivity instance,
      ClevertapUtilsProvider<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }
}

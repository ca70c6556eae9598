/*
 * Copies six dagger.Lazy handles into MainNewActivity's Provider-suffixed fields, one static
 * method per dependency. Each method touches only its own field, so the calls can run in any
 * order. Storing a Lazy defers creation: a LocaleDao, DownloadUtils or other dependency is
 * produced on the activity's first get(), and later get() calls on the same handle return that
 * same instance.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.db.dao.LocaleDao;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;
import news.circle.circle.utils.DownloadUtils;

import dagger.Lazy;

/**
 * Stores providers in MainNewActivity fields. CircleService, ClevertapRepository and
 * ClevertapUtils go to MainNewActivity's own fields, which hide BaseActivity's of the same names.
 */
public final class MainNewActivity_MembersInjector {
  public static void injectLocaleDao(MainNewActivity instance,
      Lazy<LocaleDao> localeDao) {
    instance.localeDaoProvider = localeDao;
  }

  public static void injectDownloadUtils(MainNewActivity instance,
      Lazy<DownloadUtils> downloadUtils) {
    instance.downloadUtilsProvider = downloadUtils;
  }

  public static void injectDeviceInfoUtils(MainNewActivity instance,
      Lazy<DeviceInfoUtils> deviceInfoUtils) {
    instance.deviceInfoUtilsProvider = deviceInfoUtils;
  }

  public static void injectCircleService(MainNewActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleServiceProvider = circleService;
  }

  public static void injectClevertapRepository(MainNewActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(MainNewActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

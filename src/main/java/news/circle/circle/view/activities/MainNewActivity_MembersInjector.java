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
 * ClevertapUtils go to the fields suffixed 3, not to the plain names.
 */
public final class MainNewActivity_MembersInjector {
  public static void injectLocaleDao(MainNewActivity instance,
      Lazy<LocaleDao> localeDao) {
    instance.localeDao = localeDao;
  }

  public static void injectDownloadUtils(MainNewActivity instance,
      Lazy<DownloadUtils> downloadUtils) {
    instance.downloadUtils = downloadUtils;
  }

  public static void injectDeviceInfoUtils(MainNewActivity instance,
      Lazy<DeviceInfoUtils> deviceInfoUtils) {
    instance.deviceInfoUtils = deviceInfoUtils;
  }

  public static void injectCircleService(MainNewActivity instance,
      Lazy<CircleService> circleService) {
    // The target field is circleService3; renaming it requires changing this assignment.
    instance.circleService3 = circleService;
  }

  public static void injectClevertapRepository(MainNewActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository3 = clevertapRepository;
  }

  public static void injectClevertapUtils(MainNewActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils3 = clevertapUtils;
  }
}

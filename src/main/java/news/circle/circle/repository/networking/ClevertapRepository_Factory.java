/*
 * Builds a new ClevertapRepository on every get() call: the three constructor arguments come from
 * their providers, then the members injector sets the utility helper, database and story DAO. All
 * six provider fields must be assigned before get() runs.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.repository.networking.util.AppExecutors;
import news.circle.circle.utils.ClevertapUtils;
import news.circle.circle.utils.DeviceInfoUtils;

public final class ClevertapRepository_Factory implements Provider<ClevertapRepository> {
  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<CircleService> circleServiceProvider;

  public Provider<DeviceInfoUtils> deviceInfoUtilsProvider;

  public Provider<ClevertapUtils> clevertapUtilsProvider;

  public Provider<CircleDatabase> circleDatabaseProvider;

  public Provider<StoryDao> storyDaoProvider;

  @Override
  public ClevertapRepository get() {
    // The constructor leaves database and storyDao null, so the injections below must finish
    // before the instance is used for caching or engagement tracking.
    ClevertapRepository instance = newInstance(appExecutorsProvider.get(), circleServiceProvider.get(), deviceInfoUtilsProvider.get());
    ClevertapRepository_MembersInjector.injectClevertapUtils(instance, clevertapUtilsProvider.get()
        );
    ClevertapRepository_MembersInjector.injectDatabase(instance, circleDatabaseProvider.get());
    ClevertapRepository_MembersInjector.injectStoryDao(instance, storyDaoProvider.get());
    return instance;
  }

  public static ClevertapRepository newInstance(AppExecutors appExecutors,
      CircleService circleService, DeviceInfoUtils deviceInfoUtils) {
    return new ClevertapRepository(appExecutors, circleService, deviceInfoUtils);
  }
}

/*
 * Stores four injected Lazy handles into fields of a TransparentNudgeActivity, with one static
 * method each, and resolves none of them. The method names all end in Provider, but only the
 * database and service fields are named that way. The ClevertapUtils and ClevertapRepository
 * handles land in fields named clevertapUtils and clevertapRepository.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class TransparentNudgeActivity_MembersInjector {
  public static void injectClevertapUtilsProvider(TransparentNudgeActivity instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtils = clevertapUtilsProvider;
  }

  public static void injectClevertapRepositoryProvider(TransparentNudgeActivity instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepository = clevertapRepositoryProvider;
  }

  public static void injectCircleDatabaseProvider(TransparentNudgeActivity instance,
      Lazy<CircleDatabase> circleDatabaseProvider) {
    instance.circleDatabaseProvider = circleDatabaseProvider;
  }

  public static void injectCircleServiceProvider(TransparentNudgeActivity instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }
}

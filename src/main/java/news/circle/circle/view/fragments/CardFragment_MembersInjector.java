package news.circle.circle.view.fragments;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class CardFragment_MembersInjector {
  public static void injectCircleDatabase(CardFragment instance,
      Lazy<CircleDatabase> circleDatabaseProvider) {
    instance.circleDatabaseProvider = circleDatabaseProvider;
  }

  public static void injectCircleService(CardFragment instance,
      Lazy<CircleService> circleServiceProvider) {
    instance.circleServiceProvider = circleServiceProvider;
  }

  public static void injectClevertapRepository(CardFragment instance,
      Lazy<ClevertapRepository> clevertapRepositoryProvider) {
    instance.clevertapRepositoryProvider = clevertapRepositoryProvider;
  }

  public static void injectClevertapUtils(CardFragment instance,
      Lazy<ClevertapUtils> clevertapUtilsProvider) {
    instance.clevertapUtilsProvider = clevertapUtilsProvider;
  }
}

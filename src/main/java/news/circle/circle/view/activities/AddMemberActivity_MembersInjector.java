/*
 * Static helpers that assign Dagger Lazy handles onto three AddMemberActivity fields: the
 * CircleService network API, the Clevertap utilities and the Clevertap repository. Each method
 * writes exactly one field and nothing else. The injection must finish before the activity calls
 * get() on any of these fields.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.repository.networking.api.CircleService;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class AddMemberActivity_MembersInjector {
  public static void injectCircleService(AddMemberActivity instance,
      Lazy<CircleService> circleService) {
    instance.circleService = circleService;
  }

  public static void injectClevertapUtils(AddMemberActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectClevertapRepository(AddMemberActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepository = clevertapRepository;
  }
}

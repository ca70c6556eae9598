/*
 * Static setters that store the injected Lazy analytics repository and utils into a
 * JobCategoryActivity instance, which is why those fields are non-private and assigned directly.
 */
package news.circle.circle.view.activities;

import news.circle.circle.repository.networking.ClevertapRepository;
import news.circle.circle.utils.ClevertapUtils;

import dagger.Lazy;

public final class JobCategoryActivity_MembersInjector {
  public static void injectClevertapRepository(JobCategoryActivity instance,
      Lazy<ClevertapRepository> clevertapRepository) {
    instance.clevertapRepositoryProvider = clevertapRepository;
  }

  public static void injectClevertapUtils(JobCategoryActivity instance,
      Lazy<ClevertapUtils> clevertapUtils) {
    instance.clevertapUtilsProvider = clevertapUtils;
  }
}

/*
 * Static helpers that write dependencies straight into a ClevertapRepository's package-visible
 * fields after it has been constructed. Each helper sets one field and none reads another, so they
 * can run in any order.
 */
package news.circle.circle.repository.networking;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.StoryDao;
import news.circle.circle.utils.ClevertapUtils;

public final class ClevertapRepository_MembersInjector {
  public static void injectClevertapUtils(ClevertapRepository instance,
      ClevertapUtils clevertapUtils) {
    instance.clevertapUtils = clevertapUtils;
  }

  public static void injectDatabase(ClevertapRepository instance, CircleDatabase database) {
    instance.database = database;
  }

  public static void injectStoryDao(ClevertapRepository instance, StoryDao storyDao) {
    instance.storyDao = storyDao;
  }
}

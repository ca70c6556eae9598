/*
 * Supplies the story DAO by fetching the database from databaseProvider on each get() and handing
 * it to RoomModule.provideStoryDao. A null result throws a NullPointerException.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.StoryDao;

public final class RoomModule_ProvideStoryDaoFactory implements Provider {
  public Provider<CircleDatabase> databaseProvider;

  @Override
  public StoryDao get() {
    return proxyProvideStoryDao(databaseProvider.get());
  }

  public static StoryDao proxyProvideStoryDao(CircleDatabase database) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideStoryDao(database));
  }
}

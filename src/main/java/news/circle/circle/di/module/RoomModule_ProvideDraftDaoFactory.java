/*
 * Supplies the draft DAO by fetching the database from databaseProvider on each get() and handing
 * it to RoomModule.provideDraftDao. A null result throws a NullPointerException.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.DraftDao;

public final class RoomModule_ProvideDraftDaoFactory implements Provider {
  public Provider<CircleDatabase> databaseProvider;

  @Override
  public DraftDao get() {
    return proxyProvideDraftDao(databaseProvider.get());
  }

  public static DraftDao proxyProvideDraftDao(CircleDatabase database) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideDraftDao(database));
  }
}

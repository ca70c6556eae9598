/*
 * Supplies the engagement DAO by fetching the database from databaseProvider on each get() and
 * handing it to RoomModule.provideEngagementDao. A null result throws a NullPointerException.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.EngagementDao;

public final class RoomModule_ProvideEngagementDaoFactory implements Provider {
  public Provider<CircleDatabase> databaseProvider;

  @Override
  public EngagementDao get() {
    return proxyProvideEngagementDao(databaseProvider.get());
  }

  public static EngagementDao proxyProvideEngagementDao(CircleDatabase database) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideEngagementDao(database));
  }
}

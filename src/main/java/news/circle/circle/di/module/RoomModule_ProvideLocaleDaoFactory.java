/*
 * Supplies the locale DAO by fetching the database from databaseProvider on each get() and handing
 * it to RoomModule.provideLocaleDao. A null result throws a NullPointerException.
 */
package news.circle.circle.di.module;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.LocaleDao;

public final class RoomModule_ProvideLocaleDaoFactory implements Provider {
  public Provider<CircleDatabase> databaseProvider;

  @Override
  public LocaleDao get() {
    return proxyProvideLocaleDao(databaseProvider.get());
  }

  public static LocaleDao proxyProvideLocaleDao(CircleDatabase database) {
    return Preconditions.checkNotNullFromProvides(RoomModule.provideLocaleDao(database));
  }
}

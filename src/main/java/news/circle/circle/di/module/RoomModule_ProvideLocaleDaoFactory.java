package news.circle.circle.di.module;

import bj.a_2;

import fh.b_2;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.LocaleDao;

/**
 * databaseProvider must be set before get(). Each call fetches the locale DAO from the provided
 * database.
 */
public final class RoomModule_ProvideLocaleDaoFactory implements a_2 {
  public a_2<CircleDatabase> databaseProvider;

  @Override
  public LocaleDao get() {
    return proxyProvideLocaleDao(databaseProvider.get());
  }

  public static LocaleDao proxyProvideLocaleDao(CircleDatabase database) {
    return b_2.d(RoomModule.provideLocaleDao(database));
  }
}

package news.circle.circle.di.module;

import bj.a_2;

import fh.b_2;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.DraftDao;

/**
 * databaseProvider must be set before get(). Each call fetches the DAO from the provided database.
 */
public final class RoomModule_ProvideDraftDaoFactory implements a_2 {
  public a_2<CircleDatabase> databaseProvider;

  @Override
  public DraftDao get() {
    return proxyProvideDraftDao(databaseProvider.get());
  }

  public static DraftDao proxyProvideDraftDao(CircleDatabase database) {
    return b_2.d(RoomModule.provideDraftDao(database));
  }
}

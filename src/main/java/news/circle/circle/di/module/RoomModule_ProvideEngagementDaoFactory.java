package news.circle.circle.di.module;

import bj.a_2;

import fh.b_2;

import news.circle.circle.repository.db.CircleDatabase;
import news.circle.circle.repository.db.dao.EngagementDao;

/**
 * databaseProvider must be set before get(). Each call fetches the engagement DAO from the
 * provided database.
 */
public final class RoomModule_ProvideEngagementDaoFactory implements a_2 {
  public a_2<CircleDatabase> databaseProvider;

  @Override
  public EngagementDao get() {
    return proxyProvideEngagementDao(databaseProvider.get());
  }

  public static EngagementDao proxyProvideEngagementDao(CircleDatabase database) {
    return b_2.d(RoomModule.provideEngagementDao(database));
  }
}

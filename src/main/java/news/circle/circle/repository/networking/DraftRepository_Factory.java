package news.circle.circle.repository.networking;

import bj.a_2;

import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.networking.util.AppExecutors;

/**
 * get() reads both provider fields, so they must be assigned first. Argument order matches the
 * DraftRepository constructor.
 */
public final class DraftRepository_Factory implements a_2<DraftRepository> {
  public a_2<AppExecutors> appExecutorsProvider;

  public a_2<DraftDao> draftDaoProvider;

  @Override
  public DraftRepository get() {
    return newInstance(fh.a_2.a(appExecutorsProvider), fh.a_2.a(draftDaoProvider));
  }

  public static DraftRepository newInstance(wg.a_2<AppExecutors> appExecutors,
      wg.a_2<DraftDao> draftDao) {
    return new DraftRepository(appExecutors, draftDao);
  }
}

/*
 * Provider that builds a new DraftRepository on every get(). Both provider fields must be set
 * before get() is called, and the arguments are passed in the constructor's order: executors
 * first, then the DAO.
 */
package news.circle.circle.repository.networking;

import javax.inject.Provider;

import news.circle.circle.repository.db.dao.DraftDao;
import news.circle.circle.repository.networking.util.AppExecutors;

public final class DraftRepository_Factory implements Provider<DraftRepository> {
  public Provider<AppExecutors> appExecutorsProvider;

  public Provider<DraftDao> draftDaoProvider;

  @Override
  public DraftRepository get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(appExecutorsProvider), dagger.internal.DoubleCheck.lazy(draftDaoProvider));
  }

  public static DraftRepository newInstance(dagger.Lazy<AppExecutors> appExecutors,
      dagger.Lazy<DraftDao> draftDao) {
    return new DraftRepository(appExecutors, draftDao);
  }
}

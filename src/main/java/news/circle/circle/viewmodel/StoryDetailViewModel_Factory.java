/*
 * Builds a new StoryDetailViewModel on every get call from two providers, each wrapped in its own
 * Dagger Lazy that calls the provider at most once. Both circleServiceProvider and
 * liveRepositoryProvider must be assigned before get, and newInstance passes them in the
 * constructor's order.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.api.CircleService;

public final class StoryDetailViewModel_Factory implements Provider<StoryDetailViewModel> {
  public Provider<CircleService> circleServiceProvider;

  public Provider<LiveRepository> liveRepositoryProvider;

  @Override
  public StoryDetailViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(circleServiceProvider), dagger.internal.DoubleCheck.lazy(liveRepositoryProvider));
  }

  public static StoryDetailViewModel newInstance(dagger.Lazy<CircleService> circleService,
      dagger.Lazy<LiveRepository> repository) {
    return new StoryDetailViewModel(circleService, repository);
  }
}

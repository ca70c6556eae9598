package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.LiveRepository;
import news.circle.circle.repository.networking.api.CircleService;

public final class StoryDetailViewModel_Factory implements a_2<StoryDetailViewModel> {
  public a_2<CircleService> circleServiceProvider;

  public a_2<LiveRepository> liveRepositoryProvider;

  @Override
  public StoryDetailViewModel get() {
    return newInstance(fh.a_2.a(circleServiceProvider), fh.a_2.a(liveRepositoryProvider));
  }

  /**
   * Argument order matches the constructor: service first, repository second. The differing type
   * parameters make a swap fail to compile.
   */
  public static StoryDetailViewModel newInstance(wg.a_2<CircleService> circleService,
      wg.a_2<LiveRepository> repository) {
    return new StoryDetailViewModel(circleService, repository);
  }
}

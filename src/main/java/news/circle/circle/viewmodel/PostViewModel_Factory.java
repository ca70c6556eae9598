package news.circle.circle.viewmodel;

import bj.a_2;

import news.circle.circle.repository.networking.PostRepository;

public final class PostViewModel_Factory implements a_2<PostViewModel> {
  public a_2<PostRepository> repositoryProvider;

  /**
   * Returns a new PostViewModel each time; repositoryProvider must be assigned before the first
   * call.
   */
  @Override
  public PostViewModel get() {
    return newInstance(fh.a_2.a(repositoryProvider));
  }

  public static PostViewModel newInstance(wg.a_2<PostRepository> repository) {
    return new PostViewModel(repository);
  }
}

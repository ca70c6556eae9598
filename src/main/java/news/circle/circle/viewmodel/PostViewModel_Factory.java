/*
 * Builds a new PostViewModel on every get call, wrapping repositoryProvider in a Dagger Lazy that
 * calls the provider at most once; repositoryProvider must be assigned before get runs.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import news.circle.circle.repository.networking.PostRepository;

public final class PostViewModel_Factory implements Provider<PostViewModel> {
  public Provider<PostRepository> repositoryProvider;

  @Override
  public PostViewModel get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(repositoryProvider));
  }

  public static PostViewModel newInstance(dagger.Lazy<PostRepository> repository) {
    return new PostViewModel(repository);
  }
}

/*
 * Serves the PostViewModel key: get delegates to the static provideKey, which reads
 * KeyModule.viewModelKey through Dagger's non-null check, which would throw on null.
 * InstanceHolder builds a factory in its static initializer.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PostViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
 @Override
 public String get() {
  return provideKey();
 }

 public static String provideKey() {
  return Preconditions.checkNotNullFromProvides(PostViewModel_HiltModules.KeyModule.viewModelKey());
 }

 public static final class InstanceHolder {
  static {
   new PostViewModel_HiltModules_KeyModule_ProvideFactory();
  }

  private InstanceHolder() {
  }
 }
}

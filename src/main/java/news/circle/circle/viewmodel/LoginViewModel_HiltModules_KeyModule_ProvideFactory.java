/*
 * Provider of the LoginViewModel key string. get delegates to provideKey, which returns
 * KeyModule.getKey after a not-null check that throws if the key is null.
 */
package news.circle.circle.viewmodel;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Provider<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.getKey());
  }

  public static final class InstanceHolder {
    static {
      new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {
    }
  }
}

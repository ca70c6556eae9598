/*
 * KeyModule returns ProfileViewModel's fully qualified class name as its key; BindsModule stays
 * empty, and private constructors block instantiating all three classes.
 */
package news.circle.circle.viewmodel;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String viewModelKey() {
      return "news.circle.circle.viewmodel.ProfileViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}

/*
 * Holds the LiveViewModel key: KeyModule.getKey returns the fully qualified class name. Every
 * class here has a private constructor.
 */
package news.circle.circle.viewmodel;

public final class LiveViewModel_HiltModules {
  private LiveViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String getKey() {
      return "news.circle.circle.viewmodel.LiveViewModel";
    }
  }
}

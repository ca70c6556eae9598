/*
 * KeyModule returns PanchangViewModel's fully qualified class name as its key; BindsModule stays
 * empty, and private constructors stop all three classes from being instantiated.
 */
package news.circle.circle.viewmodel;

public final class PanchangViewModel_HiltModules {
  private PanchangViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String viewModelKey() {
      return "news.circle.circle.viewmodel.PanchangViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}

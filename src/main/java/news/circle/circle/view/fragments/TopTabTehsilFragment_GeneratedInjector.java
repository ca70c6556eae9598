/*
 * Declares the single inject hook through which a TopTabTehsilFragment gets its dependencies.
 */
package news.circle.circle.view.fragments;

public interface TopTabTehsilFragment_GeneratedInjector {
  void inject(TopTabTehsilFragment topTabTehsilFragment);
}

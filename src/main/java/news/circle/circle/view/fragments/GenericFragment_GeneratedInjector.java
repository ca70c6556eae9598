/*
 * Injection entry point that Hilt_GenericFragment.inject casts the fragment's component to.
 */
package news.circle.circle.view.fragments;

public interface GenericFragment_GeneratedInjector {
  void injectGenericFragment(GenericFragment genericFragment);
}

/*
 * Declares the Hilt entry point that injects a PanchangFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface PanchangFragment_GeneratedInjector {
  void injectPanchangFragment(PanchangFragment panchangFragment);
}

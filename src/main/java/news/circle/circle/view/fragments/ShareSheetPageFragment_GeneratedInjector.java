/*
 * Declares the Hilt entry point that injects a ShareSheetPageFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface ShareSheetPageFragment_GeneratedInjector {
  void injectShareSheetPageFragment(ShareSheetPageFragment shareSheetPageFragment);
}

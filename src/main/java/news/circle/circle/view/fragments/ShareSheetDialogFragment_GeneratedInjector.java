/*
 * Declares the Hilt entry point that injects a ShareSheetDialogFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface ShareSheetDialogFragment_GeneratedInjector {
  void injectShareSheetDialogFragment(ShareSheetDialogFragment shareSheetDialogFragment);
}

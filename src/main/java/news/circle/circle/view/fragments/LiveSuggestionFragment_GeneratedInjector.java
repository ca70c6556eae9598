package news.circle.circle.view.fragments;

/**
 * Injection entry point for LiveSuggestionFragment, in the shape the Hilt_ base classes cast
 * generatedComponent()'s result to.
 */
public interface LiveSuggestionFragment_GeneratedInjector {
  void injectLiveSuggestionFragment(LiveSuggestionFragment liveSuggestionFragment);
}

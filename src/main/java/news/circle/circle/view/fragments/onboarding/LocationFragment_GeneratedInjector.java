/*
 * Declares a single method that receives a LocationFragment for member injection.
 */
package news.circle.circle.view.fragments.onboarding;

public interface LocationFragment_GeneratedInjector {
  void injectLocationFragment(LocationFragment locationFragment);
}

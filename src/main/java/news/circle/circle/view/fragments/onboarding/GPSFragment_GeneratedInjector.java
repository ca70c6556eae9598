/*
 * Declares the one method through which a component supplies a GPSFragment's dependencies.
 */
package news.circle.circle.view.fragments.onboarding;

public interface GPSFragment_GeneratedInjector {
  void injectGPSFragment(GPSFragment gPSFragment);
}

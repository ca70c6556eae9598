/*
 * Declares the one inject entry point that fills a SplashActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface SplashActivity_GeneratedInjector {
  void inject(SplashActivity splashActivity);
}

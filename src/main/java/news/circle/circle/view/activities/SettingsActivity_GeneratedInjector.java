/*
 * Declares the one inject entry point that fills a SettingsActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface SettingsActivity_GeneratedInjector {
  void inject(SettingsActivity settingsActivity);
}

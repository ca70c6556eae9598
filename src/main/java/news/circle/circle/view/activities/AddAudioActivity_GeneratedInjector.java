/*
 * Declares the Hilt entry point through which an AddAudioActivity instance receives injection.
 */
package news.circle.circle.view.activities;

public interface AddAudioActivity_GeneratedInjector {
  void inject(AddAudioActivity addAudioActivity);
}

/*
 * Hilt entry point that injects the dependencies of VideoPlayerActivity.
 */
package news.circle.circle.view.activities;

public interface VideoPlayerActivity_GeneratedInjector {
  void injectVideoPlayerActivity(VideoPlayerActivity videoPlayerActivity);
}

/*
 * Declares the single inject hook through which a VideoPlaybackFragment gets its dependencies.
 */
package news.circle.circle.view.fragments;

public interface VideoPlaybackFragment_GeneratedInjector {
  void inject(VideoPlaybackFragment videoPlaybackFragment);
}

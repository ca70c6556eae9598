/*
 * Video control callbacks; only onVideoPositionChanged carries data, an int position.
 */
package news.circle.circle.interfaces;

public interface VideoFeedActionListener {
    void onVideoPause();
    void onVideoPositionChanged(int pos);
    void onVideoMute();
    void onVideoFullscreen();
    void onVideoShare();
}

/*
 * Entry point through which Hilt's generated component injects ChannelSelectionActivity's fields.
 */
package news.circle.circle.view.activities;

public interface ChannelSelectionActivity_GeneratedInjector {
  void inject(ChannelSelectionActivity channelSelectionActivity);
}

/*
 * Entry point through which Hilt's generated component injects ChannelEditActivity's fields.
 */
package news.circle.circle.view.activities;

public interface ChannelEditActivity_GeneratedInjector {
  void inject(ChannelEditActivity channelEditActivity);
}

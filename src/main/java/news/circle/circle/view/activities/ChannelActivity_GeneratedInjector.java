/*
 * Entry point through which Hilt's generated component injects ChannelActivity's fields.
 */
package news.circle.circle.view.activities;

public interface ChannelActivity_GeneratedInjector {
  void inject(ChannelActivity channelActivity);
}

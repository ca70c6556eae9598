/*
 * Declares the method that injects a CreateChannelActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface CreateChannelActivity_GeneratedInjector {
  void inject(CreateChannelActivity createChannelActivity);
}

/*
 * Declares the method that injects a CommunityShareNudgeActivity's dependencies.
 */
package news.circle.circle.view.activities;

public interface CommunityShareNudgeActivity_GeneratedInjector {
  void inject(CommunityShareNudgeActivity communityShareNudgeActivity);
}

/*
 * Declares the one inject entry point that fills a RewardsActivity's injected members.
 */
package news.circle.circle.view.activities;

public interface RewardsActivity_GeneratedInjector {
  void inject(RewardsActivity rewardsActivity);
}

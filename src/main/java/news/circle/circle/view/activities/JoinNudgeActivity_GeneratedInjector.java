/*
 * Declares the single inject method through which a JoinNudgeActivity instance receives its
 * dependencies.
 */
package news.circle.circle.view.activities;

public interface JoinNudgeActivity_GeneratedInjector {
  void inject(JoinNudgeActivity joinNudgeActivity);
}

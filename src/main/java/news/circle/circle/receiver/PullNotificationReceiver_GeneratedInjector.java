/*
 * Declares the hook that injects a PullNotificationReceiver's dependencies.
 */
package news.circle.circle.receiver;

public interface PullNotificationReceiver_GeneratedInjector {
  void injectPullNotificationReceiver(PullNotificationReceiver pullNotificationReceiver);
}

/*
 * Declares the Hilt entry point that injects a NotificationTabbedFragment's fields.
 */
package news.circle.circle.view.fragments;

public interface NotificationTabbedFragment_GeneratedInjector {
  void injectNotificationTabbedFragment(NotificationTabbedFragment notificationTabbedFragment);
}

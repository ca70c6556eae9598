/*
 * Declares the entry point that fills a NotificationAlarmReceiver's fields.
 * Hilt_NotificationAlarmReceiver reaches it by casting the component for the receiving context.
 */
package news.circle.circle.receiver;

public interface NotificationAlarmReceiver_GeneratedInjector {
  void inject(NotificationAlarmReceiver notificationAlarmReceiver);
}

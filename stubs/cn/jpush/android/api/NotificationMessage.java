// Stand-in for JPush's NotificationMessage: one delivered notification.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationContent;
    public String notificationExtras;
}

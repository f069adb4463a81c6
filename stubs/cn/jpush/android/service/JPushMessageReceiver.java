// Stand-in for JPush's JPushMessageReceiver: a broadcast with JPushInterface's extras is turned into a NotificationMessage and handed to onNotifyMessageArrived, or to onNotifyMessageOpened for ACTION_NOTIFICATION_OPENED.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotifyMessageOpened(context, message);
        } else {
            onNotifyMessageArrived(context, message);
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}

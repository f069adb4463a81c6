/*
 * Handles JPush notifications as they arrive and when they are opened. On arrival it reads the
 * notification extras as JSON. If isTTS is "1" it reads the notification text aloud. If loginout
 * is "1" it ends the session by clearing preferences and the shared Constants session fields. It
 * then either shows the message and opens LoginActivity, or, when no activity is counted as
 * running, saves the message under the "loginout" preference key. Opening a notification starts
 * SplashActivity in a new task.
 */
package com.velvarix.xianyang.jfapplication.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication;
import com.velvarix.xianyang.jfapplication.main.other.SplashActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;
import com.velvarix.xianyang.jfapplication.utils.TtsSpeaker;

import org.json.JSONObject;

public class MyXGBaseReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage xgPushTextMessage) {
        super.onNotifyMessageArrived(context, xgPushTextMessage);
        //接收通知
        String customContent = xgPushTextMessage.notificationExtras;
        if (!TextUtils.isEmpty(customContent)) {
            // 语音播报
            try {
                // Each flag is checked in its own try, so a missing isTTS key (get throws) or bad
                // JSON here does not skip the loginout check below. equals("1") only matches the
                // string "1", not a numeric 1.
                if (new JSONObject(customContent).get("isTTS").equals("1")) {
                    TtsSpeaker ttsSpeaker = TtsSpeaker.getInstance(context);
                    ttsSpeaker.speak(xgPushTextMessage.notificationContent);
                }

            } catch (Exception ignored) {
            }

            // 账户异常，退出登录
            try {
                // Session state is wiped before choosing how to tell the user, so the logout takes
                // effect either way.
                if (new JSONObject(customContent).get("loginout").equals("1")) {
                    String message = xgPushTextMessage.notificationContent;
                    // 清除数据
                    SpHelper.Companion.clear();
                    Constants.INSTANCE.setTOKEN("");
                    Constants.INSTANCE.setIDENTITY("");
                    Constants.INSTANCE.setSchool_Type(SchoolTyle.NOINIT);
                    Constants.INSTANCE.setHOST("http://xxxxx/");
                    Constants.INSTANCE.setUSER_ROLE(0);
                    // With a counted activity the user is told at once; with none, the message is
                    // kept for a later screen to read.
                    if (BaseApplication.Companion.getActivityCount() > 0) {
                        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        // Starting an activity from a non-activity context, as here, needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // Written after SpHelper.clear(), so this entry survives the wipe above.
                        SpHelper.Companion.putValue("loginout", message);
                    }
                }

            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiver context is not an activity, so the new-task flag is required here too.
        context.startActivity(intent);
    }
}

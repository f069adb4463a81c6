// Stand-in for JPush's JPushInterface: a stable made-up registration id per install, and the intent names a notification is delivered with.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {
    /** Action of a delivered notification (the app's receiver listens for it). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Action of a notification the user opened. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            // Made and kept locally in this stub; JPush's id is assigned by its server.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}

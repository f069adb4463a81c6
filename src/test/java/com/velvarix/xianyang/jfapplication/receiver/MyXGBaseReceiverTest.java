/*
 * Robolectric tests for the push receiver: each notification is broadcast to the app as an intent
 * carrying the alert text and a JSON extras string, and the main looper is drained so the receiver
 * has run before anything is asserted. The extras decide the outcome: isTTS set to 1 is read aloud
 * into SpeechSynthesizer.SPOKEN, and loginout set to 1 clears the token and opens login. If no
 * screen is open, the logout waits for MainActivity. A tapped notification opens the splash
 * screen. Static fields from earlier tests are reset by reflection.
 */
package com.velvarix.xianyang.jfapplication.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.baidu.tts.client.SpeechSynthesizer;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.other.BaseApplication;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.main.other.SplashActivity;
import com.velvarix.xianyang.jfapplication.service.MyService;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;
import com.velvarix.xianyang.jfapplication.utils.TtsSpeaker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.jpush.android.api.JPushInterface;

public class MyXGBaseReceiverTest extends JobSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A notification as the push channel hands it to the app (opened ones go to the receiver by name). */
    private void deliver(String action, String content, String extras) {
        Intent intent = new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_ALERT, content).putExtra(JPushInterface.EXTRA_EXTRA, extras);
        // The filled-in ComponentName makes the opened broadcast explicit, so it reaches only
        // MyXGBaseReceiver.
        if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) intent.setComponent(new ComponentName(app, MyXGBaseReceiver.class));
        app.sendBroadcast(intent);
        // sendBroadcast only queues the delivery; idle() runs it, so the receiver has finished
        // when deliver returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void arrives(String content, String extras) {
        deliver(JPushInterface.ACTION_RECEIVE_MESSAGE, content, extras);
    }

    /** Static state left by earlier tests in this JVM (the speaker singleton, the count of started screens). */
    private static void reset(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // The null target works because the field is static; setAccessible allows writing it while
        // it is private.
        f.set(null, value);
    }

    @Test
    public void aSpokenNotificationIsReadAloudOnlyWithStoragePermission() throws Exception {
        // Traced: 10 has isTTS 1 but no storage permission, so it is not spoken; 12 has isTTS 0
        // and is not spoken; 20 is spoken and must be last.
        reset(TtsSpeaker.class, "instance", null);
        arrives("收款10元", "{\"isTTS\":\"1\"}");
        // Cleared again so the speaker made before the grant is not reused for the later messages.
        reset(TtsSpeaker.class, "instance", null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        arrives("收款12元", "{\"isTTS\":\"0\"}");
        arrives("收款20元", "{\"isTTS\":\"1\"}");
        assertEquals("收款20元", SpeechSynthesizer.SPOKEN.get(SpeechSynthesizer.SPOKEN.size() - 1));
        assertFalse(SpeechSynthesizer.SPOKEN.contains("收款10元") || SpeechSynthesizer.SPOKEN.contains("收款12元"));
    }

    @Test
    public void aLogoutNotificationWipesTheSessionAndOpensLogin() throws Exception {
        follow(login(1, "2019010101", "123456"));
        // Drops the screens started by login, so the next started activity is the one the
        // notification caused.
        shadowOf(app).clearNextStartedActivities();
        arrives("账号已在其他设备登录", "{\"loginout\":\"1\"}");
        assertEquals("账号已在其他设备登录", toastText());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpHelper.Companion.getToken());
        // The token must be emptied in both places, SpHelper and Constants.
        assertEquals("", Constants.INSTANCE.getTOKEN());
    }

    @Test
    public void withNoScreenOpenTheLogoutIsKeptForTheMainScreen() throws Exception {
        follow(login(1, "2019010101", "123456"));
        // With the count at 0, the receiver sees no open screen. MainActivity must then show the
        // toast, start login, finish, and clear the stored loginout value.
        reset(BaseApplication.class, "activityCount", 0);
        arrives("账号已冻结", "{\"loginout\":\"1\"}");
        assertEquals("", SpHelper.Companion.getToken());
        MainActivity main = start(MainActivity.class);
        assertEquals("账号已冻结", toastText());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", SpHelper.Companion.getValue("loginout", ""));
    }

    @Test
    public void aTappedNotificationOpensTheSplashScreen() {
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "缴费提醒", "");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Intent service = new Intent("cn.jiguang.user.service.action").setPackage(app.getPackageName());
        // Checks that the manifest resolves the jiguang service action to MyService.
        assertEquals(MyService.class.getName(), app.getPackageManager().resolveService(service, 0).serviceInfo.name);
    }
}

/*
 * Drives the pay-password screen through its three modes, chosen by the "type" extra: "1" sets a
 * first password after a phone is bound, "2" changes it given the old one, and "3" resets it once
 * the server carries a phone-check mark. Each test logs in, types into the screen's fields, clicks
 * submit and waits for the activity to finish or for a toast. It then checks the password held in
 * the fake server's user record. A last case resets the server mid-session and expects the login
 * to be wiped and the password left unchanged.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean;
import com.velvarix.xianyang.jfapplication.main.login.activity.BindPhoneActivity;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SetPayPwdActivityTest extends JobSupport {

    private static String payPassword(String account) {
        // Reads the password from the server-side record for this account, so assertions check
        // what the submit request stored.
        return serverUser(account).get("paypassword").getAsString();
    }

    /** Logged in, the screen opened with this type (as SettingActivity / AuthenticationPhoneActivity open it). */
    private static SetPayPwdActivity open(String type) throws Exception {
        // The login intent is followed first so a session exists before the screen under test
        // starts. The change test shows that this account's pay password starts as 111111.
        follow(login(1, "2019010101", "123456"));
        return start(SetPayPwdActivity.class, new Intent().putExtra("type", type));
    }

    @Test
    public void afterBindingThePhoneTheFirstPayPasswordIsSet() throws Exception {
        // This account has no bound phone, so its login leads to the bind screen; the cast would
        // fail if it led anywhere else.
        BindPhoneActivity bind = (BindPhoneActivity) follow(login(1, "2019010102", "654321"));
        type(bind, R.id.et_phone, "13800000009");
        click(bind.findViewById(R.id.btn_code));
        // The code is read back from the server once it exists, so the test types the same code
        // the server will check.
        waitUntil(() -> SERVER.lastCode("13800000009") != null);
        type(bind, R.id.et_code, SERVER.lastCode("13800000009"));
        click(bind.findViewById(R.id.btn_submit));
        Intent next = nextStarted(bind);
        // Binding must hand over type "1", the first-time mode.
        assertEquals("1", next.getStringExtra("type"));
        SetPayPwdActivity set = (SetPayPwdActivity) follow(next);
        assertEquals("设置支付密码", textOf(set.findViewById(R.id.tvTopbarTitle)));
        // Mode 1 has no old password to check, so its field stays hidden.
        assertFalse(set.findViewById(R.id.et_old_pwd).isShown());
        type(set, R.id.et_new_pwd, "333333");
        click(set.findViewById(R.id.btn_submit));
        waitUntil(set::isFinishing);
        assertEquals("支付密码设置成功", toastText());
        assertEquals("333333", payPassword("2019010102"));
        // The locally saved login bean is updated too: its isbindoctpass flag must now read 1.
        assertEquals(1, ((UserLoginBean) SpHelper.Companion.getUserLogin()).getIsbindoctpass());
    }

    @Test
    public void changingNeedsTheRightOldPassword() throws Exception {
        SetPayPwdActivity edit = open("2");
        assertEquals("修改支付密码", textOf(edit.findViewById(R.id.tvTopbarTitle)));
        type(edit, R.id.et_old_pwd, "000000");
        type(edit, R.id.et_new_pwd, "123123");
        click(edit.findViewById(R.id.btn_submit));
        // A wrong old password (000000 against the stored 111111) must be refused with a toast,
        // leaving the screen open for a retry.
        waitUntil(() -> "原支付密码错误".equals(toastText()));
        type(edit, R.id.et_old_pwd, "111111");
        clickAgain(edit.findViewById(R.id.btn_submit));
        waitUntil(edit::isFinishing);
        assertEquals("支付密码修改成功", toastText());
        assertEquals("123123", payPassword("2019010101"));
    }

    @Test
    public void aForgottenPayPasswordIsResetOnlyAfterThePhoneCheck() throws Exception {
        SetPayPwdActivity reset = open("3");
        assertEquals("重置支付密码", textOf(reset.findViewById(R.id.tvTopbarTitle)));
        type(reset, R.id.et_new_pwd, "456456");
        click(reset.findViewById(R.id.btn_submit));
        // Without the server's phone-check mark, the reset is refused.
        waitUntil(() -> "请先验证手机号".equals(toastText()));
        // the phone check (onecartoon/validateCode, AuthenticationPhoneActivity's job) leaves this mark
        serverUser("2019010101").addProperty("payPwdVerified", true);
        // The same button is pressed again, now with the mark in place, so the server accepts
        // 456456.
        clickAgain(reset.findViewById(R.id.btn_submit));
        waitUntil(reset::isFinishing);
        assertEquals("456456", payPassword("2019010101"));
    }

    @Test
    public void anExpiredSessionWipesTheLoginAndReturnsToLogin() throws Exception {
        SetPayPwdActivity edit = open("2");
        // After the reset the server no longer knows this session, so the next request is answered
        // as an expired login.
        SERVER.reset();
        type(edit, R.id.et_old_pwd, "111111");
        type(edit, R.id.et_new_pwd, "123123");
        // Earlier starts are cleared, so the next started activity read below is the one this
        // submit causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(edit.findViewById(R.id.btn_submit));
        waitUntil(() -> "登录已过期，请重新登录".equals(toastText()));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The saved token becomes an empty string. The stored password stays 111111 because the
        // change never went through.
        assertEquals("", SpHelper.Companion.getToken());
        assertEquals("111111", payPassword("2019010101"));
    }
}

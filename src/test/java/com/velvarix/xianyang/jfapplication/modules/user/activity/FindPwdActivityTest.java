/*
 * Walks the older version's password reset from the login screen's "forgot password" link. findPwd
 * opens it with the student's identity number already typed, and reset moves on to the
 * new-password screen and submits two entries. The tests then check the server's stored password
 * and whether login takes the new password and refuses the old one.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.Test;

/** The older version's password reset: a code by phone or mail (FindPwdActivity), then the new password (ResetPasswordActivity). */
public class FindPwdActivityTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the login screen's "forgot password" with the identity typed there. */
    private static Activity findPwd() throws Exception {
        // olderSchool() runs before the login screen starts, so that screen opens for the older
        // school.
        olderSchool();
        LoginActivity login = start(LoginActivity.class);
        // The identity number the reset works on; the phone and mail typed later must be the ones
        // bound to this account.
        type(login, R.id.user_edit, "610100200001010011");
        click(login.findViewById(R.id.forget_pwd));
        return follow(nextStarted(login));
    }

    private static Activity reset(Activity find, String pwd, String again) throws Exception {
        // The find screen opens the reset screen only once a code has been sent, as
        // wrongInputIsRefused shows.
        click(find.findViewById(R.id.tv_find_pwd));
        Activity reset = follow(nextStarted(find));
        type(reset, R.id.et_new_pwd, pwd);
        type(reset, R.id.et_more_new_old, again);
        click(reset.findViewById(R.id.tv_modify));
        return reset;
    }

    @Test
    public void aPhoneCodeLetsTheUserSetANewPasswordThatLoginTakes() throws Exception {
        Activity find = findPwd();
        type(find, R.id.et_tel_or_email, "13800000001");
        String idle = textOf(find.findViewById(R.id.tv_send_code));
        click(find.findViewById(R.id.tv_send_code));
        // the countdown starts once the code is sent
        waitUntil(() -> SERVER.lastCode("13800000001") != null && !idle.equals(textOf(find.findViewById(R.id.tv_send_code))));
        type(find, R.id.et_code_forget, SERVER.lastCode("13800000001"));

        Activity reset = reset(find, "abc123", "abc123");
        waitUntil(() -> "密码重置成功".equals(toastText()));
        assertTrue(reset.isFinishing());
        olderLogin("2019010101", "abc123");
        try {
            // The old password must now fail: olderLogin throws an AssertionError with the
            // server's wrong-password message, and if it doesn't, the IllegalStateException fails
            // the test.
            olderLogin("2019010101", "123456");
            throw new IllegalStateException("old password still taken");
        } catch (AssertionError refused) {
            assertEquals("密码错误", refused.getMessage());
        }
    }

    @Test
    public void aMailCodeIsSentToTheBoundAddressAndNotShown() throws Exception {
        Activity find = findPwd();
        // A mail address bound to the account gets the code by mail, and the screen only reports
        // that it was sent.
        type(find, R.id.et_tel_or_email, "liming@example.edu");
        click(find.findViewById(R.id.tv_send_code));
        waitUntil(() -> SERVER.lastCode("liming@example.edu") != null);
        waitUntil(() -> "验证码已发送".equals(toastText()));
    }

    @Test
    public void wrongInputIsRefused() throws Exception {
        Activity find = findPwd();
        // Five digits match neither a phone number nor a mail address.
        type(find, R.id.et_tel_or_email, "12345");
        click(find.findViewById(R.id.tv_send_code));
        assertEquals("请输入正确的手机号或者邮箱", toastText());
        // A well-formed phone that is not the account's is refused by the server.
        type(find, R.id.et_tel_or_email, "13800000009");
        click(find.findViewById(R.id.tv_send_code));
        waitUntil(() -> "手机号与账号绑定的手机号不一致".equals(toastText()));

        click(find.findViewById(R.id.tv_find_pwd));   // no code was sent: nothing opens, the server keeps the password
        assertEquals("验证码错误", toastText());
        assertTrue(!find.isFinishing());
        assertEquals("123456", serverUser("2019010101").get("password").getAsString());

        type(find, R.id.et_tel_or_email, "13800000001");
        String idle = textOf(find.findViewById(R.id.tv_send_code));
        click(find.findViewById(R.id.tv_send_code));
        waitUntil(() -> SERVER.lastCode("13800000001") != null && !idle.equals(textOf(find.findViewById(R.id.tv_send_code))));
        // A wrong code still opens the reset screen; only the server catches it when the new
        // password is sent.
        type(find, R.id.et_code_forget, "x" + SERVER.lastCode("13800000001"));
        // Two different entries are refused on the screen before anything is sent.
        Activity reset = reset(find, "abc123", "abc124");
        assertEquals("两次输入的密码不一致", toastText());
        type(reset, R.id.et_more_new_old, "abc123");
        click(reset.findViewById(R.id.tv_modify));   // the server checks the code: a wrong one keeps the password
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertTrue(!reset.isFinishing());
        assertEquals("123456", serverUser("2019010101").get("password").getAsString());
    }
}

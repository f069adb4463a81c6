/*
 * Tests the password reset screen, reached from LoginActivity after choosing the first school and
 * first role; without a school the reset link only shows a prompt. open makes those choices and
 * follows the intent the link starts. The first test requests a code for 13800000001, submits, and
 * then logs in with the new password. The second checks the empty-phone, mismatch and wrong-code
 * refusals and that the server password stays 123456.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;

import org.junit.Test;

public class ForgotActivityTest extends JobSupport {

    /**
     * Both dialogs are answered with index 0, and they must come before the reset link is tapped.
     */
    private static ForgotActivity open() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_select_school));
        chooseInDialog(0);
        click(login.findViewById(R.id.tv_select_role));
        chooseInDialog(0);
        click(login.findViewById(R.id.tv_forget_password));
        return (ForgotActivity) follow(nextStarted(login));
    }

    @Test
    public void resetsThePasswordWithTheSentCodeAndTheNewOneLogsIn() throws Exception {
        ForgotActivity forgot = open();
        type(forgot, R.id.et_phone, "13800000001");
        click(forgot.findViewById(R.id.btn_code));
        // The countdown reaching 59 shows the code was sent, so lastCode has one for this phone.
        waitUntil(() -> "59".equals(textOf(forgot.findViewById(R.id.btn_code))));
        type(forgot, R.id.et_new_pwd1, SERVER.lastCode("13800000001"));
        type(forgot, R.id.et_code, "abc123");
        type(forgot, R.id.et_new_pwd2, "abc123");
        click(forgot.findViewById(R.id.btn_submit));
        assertEquals(LoginActivity.class.getName(), nextStarted(forgot).getComponent().getClassName());
        assertEquals("密码修改成功，请使用新密码重新登陆！！", toastText());
        // Logging in with abc123 and reaching MainActivity shows the server kept the new password.
        assertEquals(MainActivity.class.getName(), login(1, "2019010101", "abc123").getComponent().getClassName());
    }

    @Test
    public void anEmptyPhoneMismatchedPasswordsAndAWrongCodeAreRefused() throws Exception {
        ForgotActivity forgot = open();
        click(forgot.findViewById(R.id.btn_code));
        // The code button checks the phone field before any request.
        assertEquals("请输入手机号码", toastText());
        type(forgot, R.id.et_phone, "13800000001");
        type(forgot, R.id.et_new_pwd1, "000000");
        type(forgot, R.id.et_code, "abc123");
        type(forgot, R.id.et_new_pwd2, "abc124");
        // abc123 and abc124 differ only in the last character, which is enough for the mismatch
        // toast.
        click(forgot.findViewById(R.id.btn_submit));
        assertEquals("两次输入的新密码不一致，请重新输入！！", toastText());
        type(forgot, R.id.et_new_pwd2, "abc123");
        clickAgain(forgot.findViewById(R.id.btn_submit));
        // 000000 is not the issued code, so the server refuses it.
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertNull(shadowOf(forgot).getNextStartedActivity());
        // The refusals leave the stored password unchanged.
        assertEquals("123456", serverUser("2019010101").get("password").getAsString());
    }
}

/*
 * Changing the login password needs the old password and two matching new ones. Empty and
 * mismatched input is refused on the screen. A wrong old password is refused by the server, with
 * no screen started and no change stored. The right one stores the new password and sends the user
 * to the login screen.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.user;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;

import org.junit.Test;

public class EditPwdActivityTest extends JobSupport {

    @Test
    public void theOldPasswordAndTwoEqualNewOnesChangeItAndLeadToLogin() {
        login(1, "2019010101", "123456");
        EditPwdActivity a = start(EditPwdActivity.class);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入旧密码！！！", toastText());
        type(a, R.id.et_old_pwd, "000000");
        type(a, R.id.et_new_pwd, "abc123");
        type(a, R.id.et_new_pwd2, "abc124");
        click(a.findViewById(R.id.btn_submit));
        assertEquals("两次输入的新密码不一致，请重新输入！！！", toastText());
        type(a, R.id.et_new_pwd2, "abc123");
        click(a.findViewById(R.id.btn_submit));
        waitUntil(() -> "原密码错误".equals(toastText()));
        // No intent is recorded, so a refused change starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("123456", user(0).get("password").getAsString());

        type(a, R.id.et_old_pwd, "123456");
        click(a.findViewById(R.id.btn_submit));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("修改密码成功,请使用新密码登录！！！", toastText());
        assertEquals("abc123", user(0).get("password").getAsString());
    }
}

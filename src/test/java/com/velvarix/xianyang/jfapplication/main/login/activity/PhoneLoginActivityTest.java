/*
 * Tests PhoneLoginActivity, the login by a code sent to the phone. The first test reaches it from
 * LoginActivity after choosing school 0 and role 0, and follows the code request, the countdown
 * and a login that saves the student's identity. The second starts the screen directly, makes its
 * own choices, and checks the refusals for an unknown phone, an empty code and a wrong code.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class PhoneLoginActivityTest extends JobSupport {

    @Test
    public void logsInWithTheCodeSentToThePhone() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_select_school));
        chooseInDialog(0);
        click(login.findViewById(R.id.tv_select_role));
        chooseInDialog(0);
        click(login.findViewById(R.id.tv_phone_login));
        PhoneLoginActivity phone = (PhoneLoginActivity) follow(nextStarted(login));
        // The role chosen on the login screen shows here, so the choice is carried into this
        // screen.
        assertEquals("学生", textOf(phone.findViewById(R.id.tv_select_role)));
        type(phone, R.id.edit_number, "13800000001");
        click(phone.findViewById(R.id.tv_code));
        waitUntil(() -> "验证码发送成功".equals(toastText()));
        // Once the send succeeds the code button is disabled, and its text turns into a number of
        // seconds.
        assertFalse(phone.findViewById(R.id.tv_code).isEnabled());
        waitUntil(() -> textOf(phone.findViewById(R.id.tv_code)).matches("\\d+"));
        // lastCode is read only after the send succeeded, so the fake server holds a code for this
        // number.
        type(phone, R.id.edit_code, SERVER.lastCode("13800000001"));
        click(phone.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
        assertEquals("610100200001010011", ((UserLoginBean) SpHelper.Companion.getUserLogin()).getIdentity());
    }

    @Test
    public void anUnknownPhoneAnEmptyCodeAndAWrongCodeAreRefused() {
        PhoneLoginActivity phone = start(PhoneLoginActivity.class);
        click(phone.findViewById(R.id.tv_select_school));
        chooseInDialog(0);
        click(phone.findViewById(R.id.tv_select_role));
        // Role 1 is chosen here, unlike the first test.
        chooseInDialog(1);
        // 13700000000 has no account, so the code request is refused.
        type(phone, R.id.edit_number, "13700000000");
        click(phone.findViewById(R.id.tv_code));
        waitUntil(() -> "该手机号未绑定账号".equals(toastText()));
        // The code field is checked locally, so switching to a bound number still stops at the
        // empty code.
        type(phone, R.id.edit_number, "13900000003");
        click(phone.findViewById(R.id.btn_login));
        assertEquals("请输入验证码!!!", toastText());
        type(phone, R.id.edit_code, "000000");
        clickAgain(phone.findViewById(R.id.btn_login));
        waitUntil(() -> "验证码错误".equals(toastText()));
        // None of the refusals starts a screen.
        assertNull(shadowOf(phone).getNextStartedActivity());
    }
}

/*
 * Takes a logged-in student through the identity checks that come before a new pay password. Empty
 * and malformed ID numbers are refused on the screen, and a wrong name is refused by the server
 * with no code sent. The right name opens the phone screen, where a wrong code is refused. The
 * right code starts the set-password screen with type 3 and marks the user payPwdVerified.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.Test;

public class AuthenticationActivityTest extends JobSupport {

    @Test
    public void identityNameAndTheSmsCodeLeadToANewPayPassword() throws Exception {
        login(1, "2019010101", "123456");
        AuthenticationActivity a = start(AuthenticationActivity.class);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入身份证号码", toastText());
        type(a, R.id.et_identity, "610100200001010012");
        clickAgain(a.findViewById(R.id.btn_submit));
        assertEquals("身份证号码不正确，请重新输入", toastText());
        type(a, R.id.et_identity, "610100200001010011");
        type(a, R.id.et_name, "李四");
        clickAgain(a.findViewById(R.id.btn_submit));
        waitUntil(() -> "姓名或手机号与账户不符".equals(toastText()));
        // No code is recorded for the phone, so a name mismatch stops before any SMS is sent.
        assertNull(SERVER.lastCode("13800000001"));

        type(a, R.id.et_name, "李明");
        clickAgain(a.findViewById(R.id.btn_submit));
        AuthenticationPhoneActivity phone = (AuthenticationPhoneActivity) follow(nextStarted(a));
        String code = SERVER.lastCode("13800000001");
        assertEquals("138****0001", text(phone, R.id.tv_phone));
        // Picks a six-digit value that is sure to differ from the sent code, so this entry is
        // always wrong.
        type(phone, R.id.edit_text_view, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertNull(shadowOf(phone).getNextStartedActivity());
        type(phone, R.id.edit_text_view, code);
        Intent set = nextStarted(phone);
        assertEquals(SetPayPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("3", set.getStringExtra("type"));
        assertTrue(user(0).get("payPwdVerified").getAsBoolean());
    }
}

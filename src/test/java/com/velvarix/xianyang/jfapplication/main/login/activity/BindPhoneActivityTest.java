/*
 * Tests BindPhoneActivity, which login opens for account 2019010102 with password 654321 on the
 * fake server. The first test requests a code, enters it, submits, and then checks the new phone
 * on the server record and in the saved login. The second checks the refusals for an empty phone,
 * a phone bound to another account, an empty code and a wrong code, and that the server's tel
 * stays empty.
 */
package com.velvarix.xianyang.jfapplication.main.login.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.entity.UserLoginBean;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class BindPhoneActivityTest extends JobSupport {

    @Test
    public void anUnboundAccountBindsItsPhoneWithTheSentCode() throws Exception {
        // Giving the record a pay password before login shows it does not skip the binding step.
        serverUser("2019010102").addProperty("paypassword", "333333");
        Intent next = login(1, "2019010102", "654321");
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = (BindPhoneActivity) follow(next);
        type(bind, R.id.et_phone, "13800000009");
        click(bind.findViewById(R.id.btn_code));
        // Reaching 59 on the code button means the countdown began after the request, so
        // SERVER.lastCode has a code for this number.
        waitUntil(() -> "59".equals(textOf(bind.findViewById(R.id.btn_code))));
        type(bind, R.id.et_code, SERVER.lastCode("13800000009"));
        click(bind.findViewById(R.id.btn_submit));
        assertEquals(MainActivity.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals("绑定手机成功", toastText());
        assertEquals("13800000009", serverUser("2019010102").get("tel").getAsString());
        UserLoginBean saved = (UserLoginBean) SpHelper.Companion.getUserLogin();
        // isbindtel of 1 and the new tel in the saved bean show the stored session was updated
        // along with the server.
        assertEquals(1, saved.getIsbindtel());
        assertEquals("13800000009", saved.getTel());
    }

    @Test
    public void anEmptyFieldATakenPhoneAndAWrongCodeAreRefused() throws Exception {
        BindPhoneActivity bind = (BindPhoneActivity) follow(login(1, "2019010102", "654321"));
        View submit = bind.findViewById(R.id.btn_submit);
        // Submit with nothing typed stops at the phone check.
        click(submit);
        assertEquals("请输入手机号码!!", toastText());
        type(bind, R.id.et_phone, "13900000003");
        // 13900000003 already belongs to another account, so the code request itself is refused.
        click(bind.findViewById(R.id.btn_code));
        waitUntil(() -> "该手机号已被绑定".equals(toastText()));
        type(bind, R.id.et_phone, "13800000009");
        clickAgain(submit);
        assertEquals("请输入验证码!!", toastText());
        type(bind, R.id.et_code, "000000");
        clickAgain(submit);
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertNull(shadowOf(bind).getNextStartedActivity());
        // The server's tel is still the empty string, so none of the refused steps stored a phone.
        assertEquals("", serverUser("2019010102").get("tel").getAsString());
    }
}

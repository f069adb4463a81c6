/*
 * Moving the account to a new phone needs the new number, a code sent to that number, and the
 * login password, which is typed into et_new_phone. A wrong password and a wrong code are both
 * refused, and the stored tel stays the same. The real code updates both the server record and
 * SpHelper's tel, then the screen finishes.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.user;
import static org.junit.Assert.*;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class EditPhoneActivityTest extends JobSupport {

    @Test
    public void theLoginPasswordAndACodeSentToTheNewPhoneMoveTheAccountToIt() {
        login(1, "2019010101", "123456");
        EditPhoneActivity a = start(EditPhoneActivity.class);
        click(a.findViewById(R.id.btn_code));
        assertEquals("请输入手机号码", toastText());
        // With a phone number but no code, submit is refused before any request is made.
        type(a, R.id.et_phone, "13800009999");
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入验证码!!", toastText());
        type(a, R.id.et_code, "123456");
        type(a, R.id.et_new_phone, "000000");
        click(a.findViewById(R.id.btn_submit));
        waitUntil(() -> "原密码错误".equals(toastText()));
        type(a, R.id.et_new_phone, "123456");
        click(a.findViewById(R.id.btn_submit));
        waitUntil(() -> "验证码错误".equals(toastText()));
        assertEquals("13800000001", user(0).get("tel").getAsString());

        click(a.findViewById(R.id.btn_code));
        waitUntil(() -> "验证码发送成功".equals(toastText()));
        // A successful send disables the code button.
        assertFalse(a.findViewById(R.id.btn_code).isEnabled());
        // SERVER.lastCode gives the code recorded for the new number, so this entry is always
        // right.
        type(a, R.id.et_code, SERVER.lastCode("13800009999"));
        click(a.findViewById(R.id.btn_submit));
        waitUntil(a::isFinishing);
        assertEquals("修改成功！！！", toastText());
        assertEquals("13800009999", user(0).get("tel").getAsString());
        assertEquals("13800009999", SpHelper.Companion.getUserTel());
    }
}

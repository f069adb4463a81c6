/*
 * Checks a teacher's account screen. It loads the stored bank and card number, refuses a bad bank
 * text, a too-short number and a too-long number, each with its own message. It then saves a valid
 * pair to the user's bankattname and bankattnum and finishes.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.Test;

public class BindCardActivityTest extends JobSupport {

    @Test
    public void theBoundAccountShowsAndAnEditedOneIsCheckedAndSaved() {
        login(2, "T1001", "888888");
        BindCardActivity a = start(BindCardActivity.class);
        waitUntil(() -> "中国工商银行西安分行".equals(text(a, R.id.et_bank)));
        assertEquals("6222020000001111222", text(a, R.id.et_card));
        assertEquals("王磊", text(a, R.id.et_name));
        // Each row is bank text, card number and the expected toast. The numbers have 19, 15 and
        // 20 digits; the first row keeps the valid stored number, so only its bank text is at
        // fault.
        String[][] refused = {{"西安分行", "6222020000001111222", "请输入正确的开户行信息"},
                {"中国银行", "622202000000111", "账户不可以太短哦！"}, {"中国银行", "62220200000011112223", "账户不可以太长哦！"}};
        for (String[] c : refused) {
            type(a, R.id.et_bank, c[0]);
            type(a, R.id.et_card, c[1]);
            clickAgain(a.findViewById(R.id.btn_submit));
            assertEquals(c[2], toastText());
        }
        type(a, R.id.et_bank, "中国建设银行雁塔支行");
        type(a, R.id.et_card, "6217000000002222333");
        clickAgain(a.findViewById(R.id.btn_submit));
        waitUntil(a::isFinishing);
        assertEquals("绑定成功", toastText());
        assertEquals("中国建设银行雁塔支行", user(2).get("bankattname").getAsString());
        assertEquals("6217000000002222333", user(2).get("bankattnum").getAsString());
    }
}

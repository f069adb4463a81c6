/*
 * Checks the screen for topping up the card and paying a merchant. An amount is typed, WeChat or
 * Alipay is chosen, and pay makes an unpaid order on the server, read through
 * TuitionActivityTest.lastPayOrder. A logged-in student tops up the campus card. A guest opened
 * with type 1 and a merchant id pays that merchant. An Alipay paid answer set by the test shows
 * the receipt.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.home.activity.TuitionActivityTest;

import org.junit.*;

import java.util.Map;

public class RechargeActivityTest extends JobSupport {

    /**
     * Clears any Alipay result a test set, so each test starts without one.
     */
    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    /** Amount typed, the way chosen, pay tapped: waits for the WeChat request or the Alipay order. */
    static void pay(RechargeActivity a, int way, boolean again) {
        // Both markers are cleared first, so the wait sees only the request this tap makes.
        WXAPIFactory.lastRequest = null;
        PayTask.lastOrderInfo = null;
        click(a.findViewById(way));
        // again chooses clickAgain for later taps on the pay button.
        if (again) clickAgain(a.findViewById(R.id.btn_pay)); else click(a.findViewById(R.id.btn_pay));
        // Choosing ll_wx waits for a WeChat request; any other way waits for an Alipay order
        // string.
        waitUntil(() -> way == R.id.ll_wx ? WXAPIFactory.lastRequest != null : PayTask.lastOrderInfo != null);
    }

    @Test
    public void aTopUpMakesAnUnpaidOrderTheWayTheBoxSays() {
        login(1, "2019010101", "123456");
        RechargeActivity a = start(RechargeActivity.class);
        assertEquals("校园一卡通", TuitionActivityTest.text(a.findViewById(R.id.ll), R.id.tv_cname));
        type(a, R.id.et_num, "50");
        pay(a, R.id.ll_wx, false);
        // The typed 50 appears as 50.00 in the unpaid order.
        assertEquals("recharge 校园卡充值 50.00 unpaid", TuitionActivityTest.lastPayOrder(null));
        pay(a, R.id.ll_ali, true);
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=50.00"));
        // The balance stays at 200.00 and the success view stays hidden, because the order is
        // still unpaid.
        assertEquals("200.00", TuitionActivityTest.student().get("balance").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.fl_success).getVisibility());
    }

    @Test
    public void aGuestPaysTheMerchantAndAPaidAnswerShowsTheReceipt() {
        RechargeActivity a = start(RechargeActivity.class, new Intent().putExtra("type", 1).putExtra("mid", "M001").putExtra("body", "午餐"));
        assertTrue(shownText(a.findViewById(R.id.ll)).contains("午餐\n付款给商家金额\n"));
        type(a, R.id.et_num, "12.5");
        pay(a, R.id.ll_wx, false);
        assertEquals("sweep 第一食堂 午餐 12.50 unpaid", TuitionActivityTest.lastPayOrder(null));
        // A resultStatus of 9000 is the paid answer that leads the screen to show fl_success2.
        PayTask.setResultForTest(Map.of("resultStatus", "9000")); // this test's own paid answer
        pay(a, R.id.ll_ali, true);
        waitUntil(() -> a.findViewById(R.id.fl_success2).getVisibility() == View.VISIBLE);
        assertTrue(shownText(a.findViewById(R.id.fl_success2)).contains("12.50"));
        // The receipt's wcode matches the one the server stored on the order.
        assertEquals(TuitionActivityTest.lastPayOrder("wcode"), TuitionActivityTest.text(a.findViewById(R.id.fl_success2), R.id.tv_wcode));
    }

    @Test
    public void anAmountAndAWayToPayComeFirst() {
        login(1, "2019010101", "123456");
        RechargeActivity a = start(RechargeActivity.class);
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请输入充值金额", toastText());
        type(a, R.id.et_num, "5");
        clickAgain(a.findViewById(R.id.btn_pay));
        // A valid amount without a chosen way is still refused.
        assertEquals("请选择支付方式", toastText());
    }
}

package com.velvarix.xianyang.jfapplication.main.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.home.activity.TuitionActivityTest;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

public class RechargeActivityTest extends JobSupport {

    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    static String text(RechargeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String lastOrder() {
        JsonObject o = TuitionActivityTest.lastPayOrder();
        return o.get("kind").getAsString() + " " + o.get("subject").getAsString() + " " + o.get("amount").getAsString() + " " + o.get("status").getAsString();
    }

    @Test
    public void aTopUpMakesAnUnpaidOrderTheWayTheBoxSays() {
        login(1, "2019010101", "123456");
        RechargeActivity a = start(RechargeActivity.class);
        assertEquals("校园一卡通", text(a, R.id.tv_cname));
        type(a, R.id.et_num, "50");
        click(a.findViewById(R.id.ll_wx));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_wx)).isChecked());
        WXAPIFactory.lastRequest = null;
        click(a.findViewById(R.id.btn_pay));
        waitUntil(() -> WXAPIFactory.lastRequest != null);
        assertEquals("recharge 校园卡充值 50.00 unpaid", lastOrder());
        click(a.findViewById(R.id.ll_ali));
        PayTask.lastOrderInfo = null;
        clickAgain(a.findViewById(R.id.btn_pay));
        waitUntil(() -> PayTask.lastOrderInfo != null);
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=50.00"));
        assertEquals("200.00", TuitionActivityTest.student().get("balance").getAsString());
        assertEquals(View.GONE, a.findViewById(R.id.fl_success).getVisibility());
    }

    @Test
    public void aGuestPaysTheMerchantAndAPaidAnswerShowsTheReceipt() {
        RechargeActivity a = start(RechargeActivity.class, new Intent().putExtra("type", 1).putExtra("mid", "M001").putExtra("body", "午餐"));
        assertEquals("午餐", text(a, R.id.tv_cname));
        assertEquals("付款给商家", text(a, R.id.btn_pay));
        type(a, R.id.et_num, "12.5");
        click(a.findViewById(R.id.ll_wx));
        WXAPIFactory.lastRequest = null;
        click(a.findViewById(R.id.btn_pay));
        waitUntil(() -> WXAPIFactory.lastRequest != null);
        assertEquals("sweep 第一食堂 午餐 12.50 unpaid", lastOrder());
        PayTask.setResultForTest(Map.of("resultStatus", "9000")); // this test's own paid answer
        click(a.findViewById(R.id.ll_ali));
        clickAgain(a.findViewById(R.id.btn_pay));
        waitUntil(() -> a.findViewById(R.id.fl_success2).getVisibility() == View.VISIBLE);
        assertEquals("12.50", text(a, R.id.tv_payment_amount));
        assertEquals(TuitionActivityTest.lastPayOrder().get("wcode").getAsString(), text(a, R.id.tv_wcode));
    }

    @Test
    public void anAmountAndAWayToPayComeFirst() {
        login(1, "2019010101", "123456");
        RechargeActivity a = start(RechargeActivity.class);
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请输入充值金额", toastText());
        type(a, R.id.et_num, "5");
        clickAgain(a.findViewById(R.id.btn_pay));
        assertEquals("请选择支付方式", toastText());
    }
}

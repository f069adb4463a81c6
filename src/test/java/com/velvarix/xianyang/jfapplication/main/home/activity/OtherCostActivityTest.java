package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.me.activity.MyBillActivity;

import org.junit.Test;

public class OtherCostActivityTest extends JobSupport {

    @Test
    public void feesAreListedPayingMakesAnUnpaidOrderAndBillsOpen() {
        login(1, "2019010101", "123456");
        OtherCostActivity a = start(OtherCostActivity.class);
        View fee = TuitionActivityTest.row(a.getWindow().getDecorView(), R.id.rec, 2, 0);
        assertEquals("体检费 80.00", TuitionActivityTest.text(fee, R.id.tv_projectname) + " " + TuitionActivityTest.text(fee, R.id.tv_price));
        WXAPIFactory.lastRequest = null;
        click(fee.findViewById(R.id.btn_submit));
        chooseInDialog(0);
        assertEquals("调起微信支付", toastText());
        waitUntil(() -> WXAPIFactory.lastRequest != null);
        JsonObject order = TuitionActivityTest.lastPayOrder();
        assertEquals("other 体检费 80.00 unpaid", order.get("kind").getAsString() + " " + order.get("subject").getAsString() + " "
                + order.get("amount").getAsString() + " " + order.get("status").getAsString());
        click(a.findViewById(R.id.flayoutRight));
        Intent bills = nextStarted(a);
        assertEquals(MyBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(1, bills.getIntExtra("type", 0));
    }

    @Test
    public void noFeesShowsTheEmptyState() {
        login(2, "T1001", "888888");
        OtherCostActivity a = start(OtherCostActivity.class);
        waitUntil(() -> shownText(a.findViewById(R.id.multiView)).contains("暂无数据"));
    }
}

/*
 * Tests the other-fees screen against the server state. Student 1 sees a fee list, and paying a
 * fee through dialog option 0 leaves an unpaid order on the server. The right-hand button opens
 * the bills, and user 2 with no fees sees the empty state.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.me.activity.MyBillActivity;

import org.junit.Test;

public class OtherCostActivityTest extends JobSupport {

    @Test
    public void feesAreListedPayingMakesAnUnpaidOrderAndBillsOpen() {
        login(1, "2019010101", "123456");
        OtherCostActivity a = start(OtherCostActivity.class);
        // Row 0 of the two-row rec list. Once the pay button's label is removed, the expected text
        // is the fee name and amount, each followed by a newline.
        View fee = TuitionActivityTest.row(a.getWindow().getDecorView(), R.id.rec, 2, 0);
        assertEquals("体检费\n80.00\n", shownText(fee).replace("缴费\n", ""));
        // lastRequest is cleared first, so the wait below can only be satisfied by a request sent
        // for this payment.
        WXAPIFactory.lastRequest = null;
        click(fee.findViewById(R.id.btn_submit));
        chooseInDialog(0);
        assertEquals("调起微信支付", toastText());
        waitUntil(() -> WXAPIFactory.lastRequest != null);
        // lastPayOrder(null) formats the newest server order as kind, subject, amount and status.
        assertEquals("other 体检费 80.00 unpaid", TuitionActivityTest.lastPayOrder(null));
        click(a.findViewById(R.id.flayoutRight));
        Intent bills = nextStarted(a);
        // The bills screen is expected with type 1; 0 is what getIntExtra returns if the extra is
        // missing.
        assertEquals(MyBillActivity.class.getName() + " 1", bills.getComponent().getClassName() + " " + bills.getIntExtra("type", 0));
    }

    @Test
    public void noFeesShowsTheEmptyState() {
        login(2, "T1001", "888888");
        OtherCostActivity a = start(OtherCostActivity.class);
        waitUntil(() -> shownText(a.findViewById(R.id.multiView)).contains("暂无数据"));
    }
}

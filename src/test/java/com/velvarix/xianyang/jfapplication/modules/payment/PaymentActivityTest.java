/*
 * Covers PaymentActivity's tuition page, its pay dialog, the history page and the dorm-goods
 * screen, for the student logged in through olderLogin. item(k) reads entry k of the pay list in
 * the first tuition record for that student's identity in the server state. The dorm test uses it
 * to check the price the server stored after the choice.
 */
package com.velvarix.xianyang.jfapplication.modules.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.LostAndFound.FoundActivityTest;
import com.velvarix.xianyang.jfapplication.modules.payment.activity.PaymentActivity;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import org.junit.Test;

public class PaymentActivityTest extends JobSupport {

    /**
     * The identity key and path must match the server's seed; a missing object makes the next Gson
     * call throw, and a k past the end of the list throws an index error.
     */
    static com.google.gson.JsonObject item(int k) {
        return SERVER.state().getAsJsonObject("olderCampus").getAsJsonObject("students").getAsJsonObject("610100200001010011")
                .getAsJsonArray("tuition").get(0).getAsJsonObject().getAsJsonArray("pay").get(k).getAsJsonObject();
    }

    @Test
    public void tuitionOwedPaysAndHistory() throws Exception {
        olderLogin("2019010101", "123456");
        PaymentActivity a = start(PaymentActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("2024-2025学年"));
        // The list shows the amount with a thousands separator.
        assertTrue(shownText(root).contains("￥3,000.00"));
        click(a.findViewById(R.id.pay));
        PayDialog pay = (PayDialog) latestDialog();
        assertEquals("缴学杂费", textOf(pay.findViewById(R.id.dialog_title)));
        // The dialog shows the same 3000 without the separator.
        assertEquals("￥3000.00", textOf(pay.findViewById(R.id.tv_payment)));
        pay.dismiss();
        ((ViewPager) a.findViewById(R.id.fragment_viewPager)).setCurrentItem(1);
        // Page 1 of the pager is the history, recognised by the payment channel text.
        waitUntil(() -> shownText(root).contains("微信"));
    }

    @Test
    public void dormArticleSetsItsPrice() throws Exception {
        olderLogin("2019010101", "123456");
        PaymentActivity a = start(PaymentActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("住宿费"));
        // The tap goes to the parent of the view holding the fee name, which is the row that takes
        // the click.
        click((View) FoundActivityTest.withText(root, "住宿费").getParent());
        Activity d = follow(nextStarted(a));
        ListView goods = d.findViewById(R.id.plv_goods);
        assertEquals(2, goods.getAdapter().getCount());
        // Selects the second of the two goods; no row view is passed.
        goods.performItemClick(null, 1, 1);
        // The confirm button reads the chosen price followed by its label.
        assertEquals("￥1,500.00确定", textOf(d.findViewById(R.id.tv_ensure)));
        click(d.findViewById(R.id.tv_ensure));
        waitUntil(d::isFinishing);
        // The server keeps amounts in cents: 1,500.00 × 100 = 150000, stored on pay entry 1.
        assertEquals(150000, item(1).get("payable").getAsInt());
    }
}

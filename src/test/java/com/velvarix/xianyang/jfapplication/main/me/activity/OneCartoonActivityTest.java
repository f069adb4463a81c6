/*
 * Covers the campus card screen and its bill list. The balance arrives in the opening intent and
 * is shown, and it is shown again after an update broadcast. The screen leads to top-up, started
 * for a result, and to the bill list. Bills load ten at a time and a pull-up fetches the next
 * page. With the network cut, the list shows the error toast and text.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;

import org.junit.Test;

import java.time.Duration;

public class OneCartoonActivityTest extends JobSupport {

    @Test
    public void theCardShowsItsBalanceReloadsOnUpdateAndLeadsToTopUpAndBills() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        click(row(main, 0));
        Intent open = nextStarted(main);
        assertEquals("200.00", open.getStringExtra("balance"));
        OneCartoonActivity card = (OneCartoonActivity) follow(open);
        assertEquals("余额    200.00", text(card, R.id.tv_balance));

        user(0).addProperty("balance", "150.00");
        // Changing the user's balance and then sending the update broadcast makes the screen show
        // 150.00.
        card.sendBroadcast(new Intent("update"));
        waitUntil(() -> "余额    150.00".equals(text(card, R.id.tv_balance)));

        click(card.findViewById(R.id.btn_recharge));
        // Top-up is started for a result, so its intent is read from
        // getNextStartedActivityForResult.
        Intent topUp = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), topUp.getComponent().getClassName());

        click(card.findViewById(R.id.flayoutRight));
        OneCartoonBillActivity bills = (OneCartoonBillActivity) follow(nextStarted(card));
        RecyclerView rec = bills.findViewById(R.id.rec);
        waitUntil(() -> rec.getChildCount() == 1);
        assertEquals("第一食堂", text(rec.getChildAt(0), R.id.tv_name));
        assertEquals("12.50", text(rec.getChildAt(0), R.id.tv_price));
    }

    @Test
    public void billsComeTenAPageNewestFirst() throws Exception {
        JsonArray orders = user(0).getAsJsonArray("cardOrders");
        // Adds eleven copies, with ids C21 to C211 and bodies 消费1 to 消费11, to the one existing
        // order. That makes twelve in all: a first page of ten and a second page of two.
        for (int i = 1; i <= 11; i++) {
            JsonObject o = orders.get(0).getAsJsonObject().deepCopy();
            o.addProperty("id", "C2" + i);
            o.addProperty("body", "消费" + i);
            orders.add(o);
        }
        login(1, "2019010101", "123456");
        OneCartoonBillActivity bills = start(OneCartoonBillActivity.class);
        RecyclerView rec = bills.findViewById(R.id.rec);
        waitUntil(() -> rec.getAdapter().getItemCount() == 10);
        // Idling the main looper lets the RecyclerView lay out its rows before child 0 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The last order added, 消费11, is the first row shown.
        assertEquals("消费11", text(rec.getChildAt(0), R.id.tv_name));
        // Scrolling to position 9, the tenth row, puts the list at the end of the first page
        // before the pull-up.
        rec.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp(bills.findViewById(R.id.dw));
        waitUntil(() -> rec.getAdapter().getItemCount() == 12);
    }

    @Test
    public void withoutTheNetworkTheBillsSaySo() throws Exception {
        login(1, "2019010101", "123456");
        // offline runs the block with the network cut, so the bill load fails.
        offline(() -> {
            OneCartoonBillActivity bills = start(OneCartoonBillActivity.class);
            waitUntil(() -> "网络连接出错".equals(toastText()));
            assertTrue(shownText(bills.findViewById(R.id.multiView)).contains("网络连接失败"));
        });
    }
}

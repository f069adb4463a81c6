/*
 * Checks the payment history list's paging and the student details screen, both reached through
 * NotifyPasswordActivityTest.fromMe. The paging test first adds 20 payments to the server user. It
 * then checks the first page and a pull-down refresh that brings a new payment to the top without
 * growing the list. Last, a pull-up at the end appends the remaining rows.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.velvarix.xianyang.jfapplication.modules.user.bean.PaylineDto;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** The older version's payment history (/payDetail, 16 a page) and the student details screen, both from the "me" tab. */
public class PaymentPipelineActivityTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        // Idling the main looper after the pause runs any replies posted in the meantime.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentsAreListedNewestFirstAndPagedByPulling() throws Exception {
        JsonArray pays = serverUser("2019010101").getAsJsonArray("payments");
        // These dated payments are not the newest, so row 1 still shows a seeded payment.
        for (int i = 10; i < 30; i++)
            pays.add(jfserverPayment("2022-01-" + i + " 08:00:00", "书费" + i));
        Activity a = NotifyPasswordActivityTest.fromMe(R.id.payment_pipeline_rel);
        PullToRefreshListView view = a.findViewById(R.id.payment_pipeline_list);
        ListView list = view.getRefreshableView();
        // 1 + 16 is the header row plus one full page of 16.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 16);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("学费", textOf(row.findViewById(R.id.tv_projectname)));
        assertEquals("\uffe52,000.00", textOf(row.findViewById(R.id.tv_price)));

        // This payment is newer than all the others, so a refresh must put it at row 1.
        pays.add(jfserverPayment("2025-01-01 08:00:00", "新缴费"));
        pullList(view, true);
        waitUntil(() -> "新缴费".equals(((PaylineDto) list.getItemAtPosition(1)).getProjectname()));
        // A refresh reloads the first page instead of appending, so the count stays at 1 + 16.
        assertEquals(1 + 16, list.getAdapter().getCount());

        // Scrolling to the last row lets the pull-up start from the end of the list.
        list.setSelection(16);
        waitUntil(() -> !list.canScrollVertically(1));
        pullList(view, false);
        // 1 + 24 means the second page added 8 rows, fewer than a full page of 16.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 24);
    }

    /**
     * Builds a payment record with a fixed price of 12.50; the paging test compares only names and
     * counts.
     */
    private static com.google.gson.JsonObject jfserverPayment(String time, String name) {
        com.google.gson.JsonObject p = new com.google.gson.JsonObject();
        p.addProperty("projectname", name);
        p.addProperty("price", "12.50");
        p.addProperty("paytime", time);
        return p;
    }

    @Test
    public void studentDetailsShowTheProfile() throws Exception {
        Activity info = NotifyPasswordActivityTest.fromMe(R.id.apple_userinfo);
        assertEquals("李明", textOf(info.findViewById(R.id.tv_username)));
        assertEquals("服装设计1901", textOf(info.findViewById(R.id.tv_bj)));
        assertEquals("张老师", textOf(info.findViewById(R.id.tv_bzr)));
        assertEquals("02900000001", textOf(info.findViewById(R.id.tv_bzrdh)));
    }
}

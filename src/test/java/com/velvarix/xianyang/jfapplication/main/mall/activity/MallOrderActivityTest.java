/*
 * Tests MallOrderActivity as the mall's order icon opens it, with openMall, rows and student
 * shared from MallListActivityTest. openOrders follows the intent and waits until the list adapter
 * has at least one order. One test taps the first row and checks the detail intent carries the
 * order id and the serialized MallOrderBean. The other raises the student's server orders to
 * twelve and checks that dragging up at the list's end loads the last two after a first page of
 * ten.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity;

import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.openMall;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.rows;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.student;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.entity.MallOrderBean;

import org.junit.Test;

public class MallOrderActivityTest extends JobSupport {

    /** The orders as the mall's order icon opens them. */
    static MallOrderActivity openOrders() throws Exception {
        MallListActivity mall = openMall();
        click(mall.findViewById(R.id.iv_order));
        MallOrderActivity orders = (MallOrderActivity) follow(nextStarted(mall));
        waitUntil(() -> rows(orders, R.id.rec).getAdapter().getItemCount() > 0);
        return orders;
    }

    @Test
    public void aRowOpensItsDetail() throws Exception {
        MallOrderActivity orders = openOrders();
        View row = rows(orders, R.id.rec).getChildAt(0);
        // The first order's status label shows the paid text.
        assertEquals("已支付", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        click(row);
        Intent detail = nextStarted(orders);
        assertEquals(MallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1001", detail.getStringExtra("id"));
        // The detail intent gets both the id extra and the whole MallOrderBean, whose ordercode is
        // 881001.
        assertEquals("881001", ((MallOrderBean) detail.getSerializableExtra("data")).getOrdercode());
    }

    @Test
    public void pullingUpAtTheEndLoadsTheNextPage() throws Exception {
        JsonArray mine = student().getAsJsonArray("mallOrders");
        // Adds eleven copies of the first order for twelve in all; each id is O10 followed by 10 +
        // i, so i = 2 gives O1012 and i = 12 gives O1022.
        for (int i = 2; i <= 12; i++) {
            // deepCopy keeps each copy apart from the first order, so setting its id leaves the
            // original unchanged.
            JsonObject copy = mine.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "O10" + (10 + i));
            mine.add(copy);
        }
        MallOrderActivity orders = openOrders();
        RecyclerView list = rows(orders, R.id.rec);
        // The first load shows ten of the twelve, so two are left for the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        // canScrollVertically(1) turning false means the list sits at its bottom, where the upward
        // drag can load more.
        waitUntil(() -> !list.canScrollVertically(1));
        View dw = orders.findViewById(R.id.dw);
        long t = SystemClock.uptimeMillis();
        // The finger moves from y 400 to 100, a 300 px upward drag over 30 ms, and lifts there.
        dw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        dw.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        dw.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        dw.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        // Twelve items means the second page of two was appended.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}

/*
 * Drives the mall order detail screen under Robolectric. Each test reaches the screen through
 * openDetail, which starts from the first row of the order list. The tests cover a whole-order
 * refund, a single-item refund, a refund the server turns down, and the two dial buttons. A refund
 * is a tap on a refund label followed by confirm on the dialog. The test then waits for the label
 * text to change and reads the student record through order() to see what the server stored.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity;

import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.rows;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.student;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallOrderActivityTest.openOrders;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.Test;

public class MallOrderDetailActivityTest extends JobSupport {

    /**
     * Reuses the order list opener and taps its first row, then follows the intent that tap
     * started. It waits for at least one detail row, so callers always get a screen whose items
     * have loaded.
     */
    static MallOrderDetailActivity openDetail() throws Exception {
        MallOrderActivity orders = openOrders();
        click(rows(orders, R.id.rec).getChildAt(0));
        MallOrderDetailActivity detail = (MallOrderDetailActivity) follow(nextStarted(orders));
        waitUntil(() -> rows(detail, R.id.rec).getChildCount() > 0);
        return detail;
    }

    /**
     * Returns the first entry of the student's mallOrders array. Tests edit this object before
     * opening the screen and read it after a refund to see the server's result.
     */
    static JsonObject order() {
        return student().getAsJsonArray("mallOrders").get(0).getAsJsonObject();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Presses the positive button of the most recent dialog. A refund label must be tapped first,
     * so that this dialog is the refund confirmation and the cast to AlertDialog holds.
     */
    static void confirm() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void refundingTheWholeOrder() throws Exception {
        MallOrderDetailActivity detail = openDetail();
        assertEquals("凭证码       881001", text(detail.findViewById(R.id.tv_voucher_code)));
        assertEquals("申请退款", text(detail.findViewById(R.id.tv_refund)));
        click(detail.findViewById(R.id.tv_refund));
        confirm();
        waitUntil(() -> "退款中".equals(text(detail.findViewById(R.id.tv_refund))));
        // A whole-order refund sets ispay to 6 and marks the first item with isRefund 1.
        assertEquals(6, order().get("ispay").getAsInt());
        assertEquals(1, order().getAsJsonArray("details").get(0).getAsJsonObject().get("isRefund").getAsInt());
    }

    @Test
    public void refundingOneItemReloadsItsState() throws Exception {
        // A deep copy of the first item, given a new orderDetailId, makes the order hold two
        // items. It is added before openDetail so that the screen loads both rows, which lets
        // refunding one be told apart from refunding all.
        JsonObject second = order().getAsJsonArray("details").get(0).getAsJsonObject().deepCopy();
        second.addProperty("orderDetailId", "OD1002");
        order().getAsJsonArray("details").add(second);
        MallOrderDetailActivity detail = openDetail();
        waitUntil(() -> rows(detail, R.id.rec).getChildCount() == 2);
        click(rows(detail, R.id.rec).getChildAt(1).findViewById(R.id.tv_refund));
        confirm();
        waitUntil(() -> "退款中".equals(text(rows(detail, R.id.rec).getChildAt(1).findViewById(R.id.tv_refund))));
        assertEquals("申请退款", text(rows(detail, R.id.rec).getChildAt(0).findViewById(R.id.tv_refund)));
        // Refunding one item leaves ispay at 4, not the 6 of a whole-order refund, and the
        // untouched first row keeps its apply-for-refund label.
        assertEquals(4, order().get("ispay").getAsInt());
        // The assertion reads the added object itself, so it relies on the server changing that
        // object in place.
        assertEquals(1, second.get("isRefund").getAsInt());
    }

    @Test
    public void aRefusedRefundShowsTheServersMessage() throws Exception {
        MallOrderDetailActivity detail = openDetail();
        // Changing the state after the screen has loaded makes the server refuse a refund that the
        // screen still offers.
        order().addProperty("ispay", 3); // refunded meanwhile
        click(detail.findViewById(R.id.tv_refund));
        confirm();
        waitUntil(() -> "该订单不可退款".equals(toastText()));
        // After a refusal the label stays on the apply-for-refund text rather than moving to
        // refunding.
        assertEquals("申请退款", text(detail.findViewById(R.id.tv_refund)));
    }

    @Test
    public void thePhoneButtonsDial() throws Exception {
        MallOrderDetailActivity detail = openDetail();
        click(detail.findViewById(R.id.tv_merchant_phone));
        // getNextStartedActivity returns the next recorded intent and consumes it, so the later
        // call sees only the delivery button's dial intent.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02900000001", dial.getDataString());
        click(detail.findViewById(R.id.btn_delivery));
        assertEquals("tel:02900000002", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}

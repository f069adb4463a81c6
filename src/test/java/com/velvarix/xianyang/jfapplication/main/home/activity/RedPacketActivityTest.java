/*
 * Tests RedPacketActivity, opened by logged-in student 1 with a batch id in the id extra. Batch B2
 * grants a 10.00 packet that then shows up as the third voucher. B3 is refused, with the server's
 * message in an AlertDialog, and adds no voucher.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.me.activity.VoucherActivity;

import org.junit.Test;

public class RedPacketActivityTest extends JobSupport {

    /**
     * Logs in as user 1 before starting, then passes the batch as the id extra.
     */
    static RedPacketActivity receive(String batch) {
        login(1, "2019010101", "123456");
        return start(RedPacketActivity.class, new Intent().putExtra("id", batch));
    }

    @Test
    public void aReceivedPacketIsShownAndLandsInTheVoucherBag() throws Exception {
        RedPacketActivity a = receive("B2");
        waitUntil(() -> shownText(a.getWindow().getDecorView()).contains("恭喜获得\n10.00\n元"));
        click(a.findViewById(R.id.tv_go_look));
        // The go-look button starts the voucher screen, which follow builds. Its rcv list must
        // reach three entries, and the new packet is scrolled into view at position 2.
        RecyclerView bag = follow(nextStarted(a)).findViewById(R.id.rcv);
        waitUntil(() -> bag.getAdapter().getItemCount() == 3);
        bag.scrollToPosition(2);
        assertTrue(shownText(bag).contains("新生红包"));
    }

    @Test
    public void anEndedPacketShowsTheServersMsgAndConfirmingCloses() {
        RedPacketActivity a = receive("B3");
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && "活动已结束".equals(String.valueOf(shadowOf((AlertDialog) latestDialog()).getMessage())));
        // tv_1 stays empty, and the student still holds two vouchers, so a refused batch grants
        // nothing.
        assertEquals("", TuitionActivityTest.text(a.getWindow().getDecorView(), R.id.tv_1));
        // Confirming the dialog is expected to finish the activity.
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(2, TuitionActivityTest.student().getAsJsonArray("vouchers").size());
    }
}

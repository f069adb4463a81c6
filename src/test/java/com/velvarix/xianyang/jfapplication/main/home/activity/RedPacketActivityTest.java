package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.me.activity.VoucherActivity;

import org.junit.Test;

public class RedPacketActivityTest extends JobSupport {

    static RedPacketActivity receive(String batch) {
        login(1, "2019010101", "123456");
        return start(RedPacketActivity.class, new Intent().putExtra("id", batch));
    }

    @Test
    public void aReceivedPacketIsShownAndLandsInTheVoucherBag() throws Exception {
        RedPacketActivity a = receive("B2");
        waitUntil(() -> "10.00".equals(((TextView) a.findViewById(R.id.tv_num)).getText().toString()));
        assertTrue(shownText(a.getWindow().getDecorView()).contains("恭喜获得"));
        assertEquals("B2", TuitionActivityTest.student().getAsJsonArray("vouchers").get(2).getAsJsonObject().get("batchid").getAsString());
        click(a.findViewById(R.id.tv_go_look));
        Intent bag = nextStarted(a);
        assertEquals(VoucherActivity.class.getName(), bag.getComponent().getClassName());
        VoucherActivity vouchers = (VoucherActivity) follow(bag);
        RecyclerView list = vouchers.findViewById(R.id.rcv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(2);
        assertTrue(shownText(list).contains("新生红包"));
    }

    @Test
    public void anEndedPacketShowsTheServersMsgAndConfirmingCloses() {
        RedPacketActivity a = receive("B3");
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && "活动已结束".equals(String.valueOf(shadowOf((AlertDialog) latestDialog()).getMessage())));
        assertEquals("", ((TextView) a.findViewById(R.id.tv_1)).getText().toString());
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
        assertEquals(2, TuitionActivityTest.student().getAsJsonArray("vouchers").size());
    }
}

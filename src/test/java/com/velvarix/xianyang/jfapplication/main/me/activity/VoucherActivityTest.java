/*
 * Follows vouchers from the Me tab's voucher list to the page that offers new ones and back. The
 * list first shows one usable and one expired voucher. Receiving offer B2 opens the red-packet
 * screen. A pull-to-refresh on the still-open list then shows three entries, and the server state
 * confirms that B2 was appended as the first user's third voucher.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.home.activity.RedPacketActivity;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;

import org.junit.Test;

public class VoucherActivityTest extends JobSupport {

    @Test
    public void validAndOverdueVouchersShowApartAndAReceivedOneJoinsThem() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        // Row 2 of the Me list is vouchers, following the row helper's numbering.
        click(row(main, 2));
        VoucherActivity bag = (VoucherActivity) follow(nextStarted(main));
        RecyclerView rcv = bag.findViewById(R.id.rcv);
        // The list loads asynchronously, so its two rows are awaited before being read.
        waitUntil(() -> rcv.getChildCount() == 2);
        assertEquals("食堂满减券", text(rcv.getChildAt(0), R.id.tv_name));
        assertEquals("可使用", text(rcv.getChildAt(0), R.id.tv_overdue));
        assertEquals("开学季红包", text(rcv.getChildAt(1), R.id.tv_name));
        assertEquals("已过期", text(rcv.getChildAt(1), R.id.tv_overdue));

        click(bag.findViewById(R.id.tv_get));
        GetVoucherListActivity list = (GetVoucherListActivity) follow(nextStarted(bag));
        RecyclerView offers = list.findViewById(R.id.rcv);
        waitUntil(() -> offers.getChildCount() == 2);
        assertEquals("新生红包", text(offers.getChildAt(1), R.id.tv_name));
        // The second offer's get area starts RedPacketActivity, with the offer's batch id as the
        // "id" extra.
        click(offers.getChildAt(1).findViewById(R.id.rl_get));
        Intent packet = nextStarted(list);
        assertEquals(RedPacketActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals("B2", packet.getStringExtra("id"));
        RedPacketActivity got = (RedPacketActivity) follow(packet);
        waitUntil(() -> "10.00".equals(text(got, R.id.tv_num)));

        // The voucher screen still lies beneath. Dragging its refresh layout reloads the list,
        // which now includes the received voucher.
        pull(bag.findViewById(R.id.dw));
        waitUntil(() -> rcv.getAdapter().getItemCount() == 3);
        assertEquals("B2", user(0).getAsJsonArray("vouchers").get(2).getAsJsonObject().get("batchid").getAsString());
    }
}

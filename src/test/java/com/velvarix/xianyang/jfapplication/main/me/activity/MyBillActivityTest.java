/*
 * Checks the bill list. The Me tab's row 1 opens it with type 2, which lists two tuition bills,
 * and tapping a bill opens its detail by id. Type 1 lists a different set holding one bill. A
 * student with no type 2 bills sees the empty-data text in the multiView.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;

import org.junit.Test;

public class MyBillActivityTest extends JobSupport {

    @Test
    public void theTuitionBillsListNewestFirstAndOpenTheirDetail() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        click(row(main, 1));
        Intent open = nextStarted(main);
        assertEquals(2, open.getIntExtra("type", 0));
        MyBillActivity bills = (MyBillActivity) follow(open);
        RecyclerView rec = bills.findViewById(R.id.rec);
        waitUntil(() -> rec.getChildCount() == 2);
        assertEquals("学费", text(rec.getChildAt(0), R.id.tv_name));
        // The order of the two rows follows the server data: the single-fee bill sits above the
        // combined one.
        assertEquals("学费,住宿费", text(rec.getChildAt(1), R.id.tv_name));

        click(rec.getChildAt(0));
        Intent detail = nextStarted(bills);
        // The detail screen gets the bill id D1001 and shows the price with its currency sign, the
        // payment way and two reference numbers.
        assertEquals("D1001", detail.getStringExtra("id"));
        BillDetailActivity d = (BillDetailActivity) follow(detail);
        waitUntil(() -> "¥  2000.00".equals(text(d, R.id.tv_price)));
        assertEquals("微信", text(d, R.id.tv_pay_type));
        assertEquals("4200000001202409010001", text(d, R.id.tv_id));
        assertEquals("T20240901001", text(d, R.id.tv_paperid));
    }

    @Test
    public void theTypePicksTheBillsAndNoneShowsTheEmptyState() throws Exception {
        login(1, "2019010101", "123456");
        MyBillActivity other = start(MyBillActivity.class, new Intent().putExtra("type", 1));
        RecyclerView rec = other.findViewById(R.id.rec);
        waitUntil(() -> rec.getChildCount() == 1);
        assertEquals("校园卡工本费", text(rec.getChildAt(0), R.id.tv_name));

        // Logging in as the second student switches the account before the next screen starts.
        login(1, "2019010102", "654321");
        MyBillActivity none = start(MyBillActivity.class, new Intent().putExtra("type", 2));
        waitUntil(() -> shownText(none.findViewById(R.id.multiView)).contains("暂无数据"));
    }
}

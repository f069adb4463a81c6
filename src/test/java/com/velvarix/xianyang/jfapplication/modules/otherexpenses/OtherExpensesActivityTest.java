/*
 * Makes one pass through OtherExpensesActivity. The first page lists a fee and its amount, and the
 * pay button opens a PayDialog with the same title and amount. Pages 1 and 2 of the view pager
 * then show the history and expired lists named in the test.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.otherexpenses.activity.OtherExpensesActivity;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import org.junit.Test;

public class OtherExpensesActivityTest extends JobSupport {

    @Test
    public void listsFeesPaysAndShowsHistoryAndExpired() throws Exception {
        olderLogin("2019010101", "123456");
        OtherExpensesActivity a = start(OtherExpensesActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("教材费"));
        assertTrue(shownText(root).contains("￥320.00"));
        // tv_pay is the first such view that findViewById reaches, so this pays the listed fee.
        click(a.findViewById(R.id.tv_pay));
        PayDialog pay = (PayDialog) latestDialog();
        assertEquals("教材费", textOf(pay.findViewById(R.id.dialog_title)));
        assertEquals("￥320.00", textOf(pay.findViewById(R.id.tv_payment)));
        // The dialog is closed without paying so the pager can be driven.
        pay.dismiss();
        ViewPager pager = a.findViewById(R.id.fragment_viewPager);
        // Each page switch is checked only by waiting for a fee name that the page shows.
        pager.setCurrentItem(1);
        waitUntil(() -> shownText(root).contains("军训服装费"));
        pager.setCurrentItem(2);
        waitUntil(() -> shownText(root).contains("体检费"));
    }
}

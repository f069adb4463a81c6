/*
 * Makes one pass through SmartMeterActivity. The readings the server returns fill four labels, and
 * a typed recharge of 20 opens a PayDialog. The history link opens a screen that lists a server
 * payment by its number.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.smartmeter.activity.SmartMeterActivity;
import com.velvarix.xianyang.jfapplication.widght.PayDialog;

import org.junit.Test;

public class SmartMeterActivityTest extends JobSupport {

    @Test
    public void readsMeterRechargesAndShowsHistory() throws Exception {
        olderLogin("2019010101", "123456");
        SmartMeterActivity a = start(SmartMeterActivity.class);
        // The power label's value marks the reading's arrival, so the other three labels are
        // checked at once afterwards.
        waitUntil(() -> "0.27KW".equals(textOf(a.findViewById(R.id.tv_current_power))));
        assertEquals("￥36.50", textOf(a.findViewById(R.id.tv_current_balance)));
        assertEquals("220.1V", textOf(a.findViewById(R.id.tv_current_tession)));
        assertEquals("1.25A", textOf(a.findViewById(R.id.tv_current_electricity)));
        type(a, R.id.et_recharge, "20");
        click(a.findViewById(R.id.tv_ensure_pay));
        waitUntil(() -> latestDialog() instanceof PayDialog);
        // The recharge amount is shown with one decimal, unlike the two-decimal balance.
        assertEquals("￥20.0", textOf(latestDialog().findViewById(R.id.tv_payment)));
        assertEquals("电费充值", textOf(latestDialog().findViewById(R.id.dialog_title)));
        // The dialog is closed unpaid before the history is opened.
        latestDialog().dismiss();
        click(a.findViewById(R.id.history_text));
        Activity h = follow(nextStarted(a));
        waitUntil(() -> shownText(h.getWindow().getDecorView()).contains("支付单号：E20240901001"));
    }
}

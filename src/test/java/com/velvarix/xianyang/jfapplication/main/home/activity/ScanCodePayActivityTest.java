/*
 * Tests paying a merchant from ScanCodePayActivity against the server state. pay() logs in student
 * 1, opens the screen for merchant M001, types an amount and submits. dialogTitled,
 * enterPayPassword, balanceAndVoucher and paid are the steps the tests share after that. The
 * expected strings show a 200.00 starting balance and a 5.00 first voucher: paying 20 with the
 * voucher costs 15.00, and without it 20.00.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.main.me.activity.OneCartoonBillActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

public class ScanCodePayActivityTest extends JobSupport {

    /** Logged in, the pay screen as a merchant scan opens it. */
    static ScanCodePayActivity pay(String amount) {
        login(1, "2019010101", "123456");
        ScanCodePayActivity a = start(ScanCodePayActivity.class, new Intent().putExtra("mid", "M001").putExtra("body", "第一食堂"));
        type(a, R.id.et_num, amount);
        click(a.findViewById(R.id.btn_submit));
        return a;
    }

    static AlertDialog dialogTitled(String title) {
        // Polls until the latest dialog is a showing AlertDialog with exactly this title. A null
        // title becomes the text "null" through String.valueOf and never matches.
        waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) latestDialog()).getTitle())));
        return (AlertDialog) latestDialog();
    }

    static void enterPayPassword(String password) {
        AlertDialog dialog = dialogTitled("请输入支付密码");
        ((EditText) dialog.findViewById(R.id.payedit)).setText(password);
        // The password is set on the payedit field inside the dialog before the positive button is
        // tapped.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static String balanceAndVoucher() {
        // Reads the server's first user's balance and the used flag of its first voucher, for
        // example "185.00 true" after a 20 payment with the voucher.
        return TuitionActivityTest.student().get("balance").getAsString() + " "
                + TuitionActivityTest.student().getAsJsonArray("vouchers").get(0).getAsJsonObject().get("used").getAsBoolean();
    }

    static void paid(ScanCodePayActivity a, String amount) {
        // Success is checked as fl_success shown, ll_1 gone, the paid amount shown, and an
        // "update" broadcast among all those sent so far in the test.
        waitUntil(() -> a.findViewById(R.id.fl_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_1).getVisibility());
        assertEquals(amount, TuitionActivityTest.text(a.findViewById(R.id.fl_success), R.id.tv_payment_amount));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "update".equals(i.getAction())));
    }

    @Test
    public void payingWithAVoucherTakesTheRestFromTheBalance() {
        ScanCodePayActivity a = pay("20");
        dialogTitled("选择代金券");
        // Option 0 takes the voucher: 20 minus 5.00 leaves 15.00 charged, so the balance goes from
        // 200.00 to 185.00 and the voucher is marked used.
        chooseInDialog(0);
        enterPayPassword("111111");
        paid(a, "15.00");
        assertEquals("185.00 true", balanceAndVoucher());
    }

    @Test
    public void withoutTheVoucherAWrongPasswordShowsTheServersMsgAndTheNextTapAsksOnlyThePassword() {
        ScanCodePayActivity a = pay("20");
        dialogTitled("选择代金券");
        // Option 1 declines the voucher. A wrong password leaves balance and voucher untouched,
        // and the next submit goes straight to the password dialog without offering the voucher
        // again.
        chooseInDialog(1);
        enterPayPassword("000000");
        waitUntil(() -> "支付密码错误".equals(toastText()));
        assertEquals("200.00 false", balanceAndVoucher());
        clickAgain(a.findViewById(R.id.btn_submit));
        enterPayPassword("111111");
        paid(a, "20.00");
        assertEquals("180.00 false", balanceAndVoucher());
    }

    @Test
    public void withNoUsableVoucherThePasswordIsAskedStraightAway() {
        ScanCodePayActivity a = pay("3"); // the 5.00 voucher is worth more: 221
        // No voucher dialog comes first, so the password dialog is the first one awaited.
        enterPayPassword("111111");
        paid(a, "3.00");
    }

    @Test
    public void theAmountAndTheMerchantAreCheckedFirst() {
        // The checks run in this order, each stopping with its own toast before any dialog: an
        // empty amount, then more than two decimals (1.234), then a screen opened without the mid
        // extra.
        ScanCodePayActivity a = pay("");
        assertEquals("请输入付款金额！！", toastText());
        type(a, R.id.et_num, "1.234");
        clickAgain(a.findViewById(R.id.btn_submit));
        assertEquals("付款金额最多只能两位小数！！", toastText());
        ScanCodePayActivity noMerchant = start(ScanCodePayActivity.class, new Intent().putExtra("body", "第一食堂"));
        type(noMerchant, R.id.et_num, "5");
        click(noMerchant.findViewById(R.id.btn_submit));
        assertEquals("商户信息错误，请重新扫码！", toastText());
    }

    @Test
    public void aLostConnectionWhilePayingOpensTheCardBill() throws Exception {
        ScanCodePayActivity a = pay("3");
        dialogTitled("请输入支付密码");
        // The port is kept so that finally brings the server back on the same address, even when
        // an assertion fails.
        int port = URI.create(SERVER.baseUrl()).getPort();
        SERVER.stop();
        try {
            enterPayPassword("111111");
            waitUntil(() -> "网络连接出错".equals(toastText())); // 1400
            // A lost connection while paying sends the user to OneCartoonBillActivity and finishes
            // the pay screen.
            assertEquals(OneCartoonBillActivity.class.getName(), nextStarted(a).getComponent().getClassName());
            assertTrue(a.isFinishing());
        } finally {
            SERVER.start(port);
        }
    }
}

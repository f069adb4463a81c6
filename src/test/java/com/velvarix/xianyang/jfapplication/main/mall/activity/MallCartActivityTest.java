/*
 * Tests MallCartActivity as the mall's cart icon opens it, with openMall, rows, student and
 * lastOrder shared from MallListActivityTest. openCart follows the cart intent and waits for the
 * one cart row. cartLine reads the first line of the student's cart on the fake server, so tests
 * can set it before opening and check it afterwards. The tests cover raising an amount, a refused
 * raise, deleting checked lines and paying checked goods, and unpaid clears the pay result after
 * each test.
 */
package com.velvarix.xianyang.jfapplication.main.mall.activity;

import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.lastOrder;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.openMall;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.rows;
import static com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivityTest.student;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;

import org.junit.After;
import org.junit.Test;

import java.util.Collections;

public class MallCartActivityTest extends JobSupport {

    /** The cart as the mall's cart icon opens it. */
    static MallCartActivity openCart() throws Exception {
        MallListActivity mall = openMall();
        click(mall.findViewById(R.id.rl_cart));
        MallCartActivity cart = (MallCartActivity) follow(nextStarted(mall));
        // One laid-out child means the cart list has bound the server's single line.
        waitUntil(() -> rows(cart, R.id.rec).getChildCount() == 1);
        return cart;
    }

    static JsonObject cartLine() {
        // Only the first line of the student's server cart is read.
        return student().getAsJsonArray("cart").get(0).getAsJsonObject();
    }

    /**
     * Runs after every test, so a result set with setResultForTest does not carry into the next
     * one.
     */
    @After
    public void unpaid() {
        PayTask.setResultForTest(null);
    }

    @Test
    public void changingTheAmountChangesTheServersCart() throws Exception {
        MallCartActivity cart = openCart();
        View row = rows(cart, R.id.rec).getChildAt(0);
        assertEquals("牛肉面", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The line starts at an amount of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.etAmount)).getText().toString());
        click(row.findViewById(R.id.btnIncrease));
        // Both the server's goodNum and the row's amount are waited on, so the change must reach
        // the server and also be shown.
        waitUntil(() -> cartLine().get("goodNum").getAsInt() == 2);
        waitUntil(() -> "2".equals(((TextView) rows(cart, R.id.rec).getChildAt(0).findViewById(R.id.etAmount)).getText().toString()));
    }

    @Test
    public void aRefusedAmountShowsTheServersMessageAndTheOldAmount() throws Exception {
        cartLine().addProperty("goodNum", 50); // all the noodles there are
        MallCartActivity cart = openCart();
        // Since the line was set before openCart, the row opens at 50, and the raise to 51 is
        // refused; the row and the server must both still read 50.
        click(rows(cart, R.id.rec).getChildAt(0).findViewById(R.id.btnIncrease));
        waitUntil(() -> "库存不足".equals(toastText()));
        waitUntil(() -> "50".equals(((TextView) rows(cart, R.id.rec).getChildAt(0).findViewById(R.id.etAmount)).getText().toString()));
        assertEquals(50, cartLine().get("goodNum").getAsInt());
    }

    @Test
    public void deletingRemovesOnlyWhatIsChecked() throws Exception {
        MallCartActivity cart = openCart();
        // nothing checked: no question asked
        Dialog before = latestDialog();
        click(cart.findViewById(R.id.flayoutRight));
        // assertSame compares against the dialog captured before the tap, so any new dialog fails
        // the check.
        assertSame(before, latestDialog());
        // Tapping the row checks it.
        click(rows(cart, R.id.rec).getChildAt(0));
        click(cart.findViewById(R.id.flayoutRight));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server cart becomes empty and the buy button is hidden once no goods remain.
        waitUntil(() -> student().getAsJsonArray("cart").size() == 0);
        waitUntil(() -> cart.findViewById(R.id.go_buy).getVisibility() == View.GONE);
        // The screen sets result code 200 for its caller after the delete.
        assertEquals(200, shadowOf(cart).getResultCode());
    }

    @Test
    public void goBuyPaysTheCheckedGoodsAndAPaidAnswerOpensTheOrders() throws Exception {
        MallCartActivity cart = openCart();
        click(cart.findViewById(R.id.go_buy));
        // With nothing checked, go_buy stops at the choose-goods toast.
        assertEquals("请先选择商品", toastText());
        click(rows(cart, R.id.rec).getChildAt(0));
        Thread.sleep(600); // the debounced button takes a second tap only after 500 ms
        // resultStatus 9000 is the paid answer PayTask returns, and it must be set before the pay
        // flow runs.
        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        click(cart.findViewById(R.id.go_buy));
        // Choosing option 1 in the dialog go_buy opens, with the paid answer set, leads to
        // MallOrderActivity.
        chooseInDialog(1);
        assertEquals(MallOrderActivity.class.getName(), nextStarted(cart).getComponent().getClassName());
        assertEquals("牛肉面 x1", lastOrder().get("description").getAsString());
        // The order describes one line as its name with x1, and the pay order amount is 12.00 for
        // that single item.
        assertEquals("12.00", SERVER.state().getAsJsonArray("payOrders").get(0).getAsJsonObject().get("amount").getAsString());
    }
}

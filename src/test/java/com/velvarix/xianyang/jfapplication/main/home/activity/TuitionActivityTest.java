/*
 * Tests TuitionActivity against the server state in SERVER.state(), finding its WaitingPayFragment
 * and HistoryPayFragment pages by type with page(). row() waits until a RecyclerView holds a given
 * count and has a given position bound, and text() reads a TextView. Both are public static and
 * are used by the other activity tests too. The tests cover paying an owed task, changing a room
 * choice, printing a receipt at a scanned printer, and an expired session.
 */
package com.velvarix.xianyang.jfapplication.main.home.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.*;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.main.home.fragment.*;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class TuitionActivityTest extends JobSupport {

    public static JsonObject student() {
        // The first entry of the server's users array, read as the logged-in student's record.
        return SERVER.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The newest payment order the server holds: "kind subject amount status". */
    public static String lastPayOrder(String field) {
        // The newest order is the last array element, so an empty array makes get(-1) throw. With
        // a field name, only that field is returned, as a string.
        JsonArray orders = SERVER.state().getAsJsonArray("payOrders");
        JsonObject o = orders.get(orders.size() - 1).getAsJsonObject();
        if (field != null) return o.get(field).getAsString();
        return o.get("kind").getAsString() + " " + o.get("subject").getAsString() + " " + o.get("amount").getAsString() + " " + o.get("status").getAsString();
    }

    static View page(TuitionActivity a, Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type. A page not among the
        // fragments fails with the class as its message.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type);
    }

    /** Row `position` of the list `list` under the view, once `count` rows are there and laid out. */
    public static View row(View under, int list, int count, int position) {
        RecyclerView rv = under.findViewById(list);
        // The first wait needs an adapter and an exact count, so a list that grows past count
        // never matches. The second wait idles 50 ms per poll until the position has a bound view
        // holder.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View under, int id) {
        // The id must name a TextView under the given view; a missing id makes getText throw a
        // NullPointerException.
        return ((TextView) under.findViewById(id)).getText().toString();
    }

    static TuitionActivity tuition() {
        login(1, "2019010101", "123456");
        return start(TuitionActivity.class);
    }

    @Test
    public void owedTasksAreListedAndPayingMakesUnpaidOrders() {
        View task = row(page(tuition(), WaitingPayFragment.class), R.id.rec, 1, 0); // 2023-2024 is paid up
        assertEquals("2024-2025学年 ¥ 5700.00", text(task, R.id.tv_name) + " " + text(task, R.id.tv_totalsum));
        // Both payment hooks are cleared so that each wait below only sees the request from its
        // own tap.
        WXAPIFactory.lastRequest = null;
        PayTask.lastOrderInfo = null;
        click(task.findViewById(R.id.btn_go_pay));
        // Option 0 leads to WXAPIFactory.lastRequest and option 1 to PayTask.lastOrderInfo. The
        // prepay id is the server's order id with wx in front.
        chooseInDialog(0);
        waitUntil(() -> WXAPIFactory.lastRequest != null);
        assertEquals("tuition 2024-2025学年 学费,住宿费,教材费 5700.00 unpaid", lastPayOrder(null));
        assertEquals("wx" + lastPayOrder("orderid"), ((PayReq) WXAPIFactory.lastRequest).prepayId);
        clickAgain(task.findViewById(R.id.btn_go_pay));
        chooseInDialog(1);
        waitUntil(() -> PayTask.lastOrderInfo != null);
        assertTrue(PayTask.lastOrderInfo.contains("total_amount=5700.00"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the stand-ins answer unpaid
        // Afterwards the payments array holds 3 entries, the newest order is still unpaid, and the
        // row still shows 5700.00.
        assertEquals(3, student().getAsJsonArray("payments").size());
        assertEquals("unpaid", lastPayOrder("status"));
        assertEquals("¥ 5700.00", text(task, R.id.tv_totalsum));
    }

    @Test
    public void choosingAnotherRoomChangesWhatIsOwed() {
        TuitionActivity a = tuition();
        // Inner row 1 of the first task's three project rows opens the project dialog. Choosing
        // option 1 and confirming stores choice C22 with endsum 900.00, and the owed total drops
        // from 5700.00 to 5400.00.
        click(row(row(page(a, WaitingPayFragment.class), R.id.rec, 1, 0), R.id.rec, 3, 1));
        waitUntil(() -> latestDialog() instanceof AlertDialog && "选择缴费项目".equals(String.valueOf(shadowOf((AlertDialog) latestDialog()).getTitle())));
        AlertDialog dialog = (AlertDialog) latestDialog();
        chooseInDialog(1);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> shownText(page(a, WaitingPayFragment.class)).contains("¥ 5400.00"));
        JsonObject room = student().getAsJsonArray("tasks").get(0).getAsJsonObject().getAsJsonArray("projects").get(1).getAsJsonObject();
        assertEquals("C22 900.00", room.get("choice").getAsString() + " " + room.get("endsum").getAsString());
    }

    @Test
    public void historyListsPaymentsAndPrintsAtTheScannedPrinter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TuitionActivity a = tuition();
        // History row 0 of two, then the first of its detail rows.
        View detail = row(row(page(a, HistoryPayFragment.class), R.id.rec, 2, 0), R.id.rec, 1, 0);
        assertEquals("票据号:      T20240901001", text(detail, R.id.tv_ticketno));
        click(detail.findViewById(R.id.tv_print));
        // The scanned text is expected in the server's prints list as printernum, next to the
        // row's ticket number.
        scanned(a, "PRINTER-07");
        waitUntil(() -> "打印成功，请注意查看！！！".equals(toastText()));
        JsonObject print = SERVER.state().getAsJsonArray("prints").get(0).getAsJsonObject();
        assertEquals("T20240901001 PRINTER-07", print.get("ticketno").getAsString() + " " + print.get("printernum").getAsString());
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() throws Exception {
        login(1, "2019010101", "123456");
        SERVER.reset(); // the server forgets every session
        TuitionActivity a = start(TuitionActivity.class);
        // The app still holds a token the server no longer knows. It is expected to start
        // LoginActivity, toast the expiry message, set Constants.TOKEN to an empty string, and
        // show the load-failed state on the waiting page.
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        waitUntil(() -> "登录已过期，请重新登录".equals(toastText()));
        assertEquals("", Constants.INSTANCE.getTOKEN());
        waitUntil(() -> shownText(page(a, WaitingPayFragment.class)).contains("加载失败"));
    }
}

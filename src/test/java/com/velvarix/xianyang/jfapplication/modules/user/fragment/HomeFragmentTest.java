/*
 * Exercises HomeFragment inside HomeActivity against the test server, mostly by tapping its tiles
 * through tap(), which first waits out the double-click window. The tests cover a guest's school
 * choice and banners, and news. They also cover WIFI payment through WeChat and Alipay within the
 * server's pay window, and the student card's password check. The rest cover the meter and
 * ordering addresses, printing after a scan, and the door lock button. shell() exposes the server
 * state that holds pay orders, the pay window and print jobs. Tests change it before starting
 * screens and read it afterwards.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.modules.campusstatus.CampusDynamicActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.AdertiseNewActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.WifiPayActivity;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The older home page: school choice, banners and its tiles. */
public class HomeFragmentTest extends JobSupport {

    /**
     * Granted before each test so any permission check the tiles make succeeds.
     */
    @Before
    public void grant() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    static View tile(HomeActivity a, int id) {
        // Takes the first attached HomeFragment; get() throws NoSuchElementException if none is
        // attached.
        HomeFragment f = (HomeFragment) a.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof HomeFragment).findFirst().get();
        // The id is resolved inside the fragment's own view, so it only finds the home page's
        // tiles.
        return f.getView().findViewById(id);
    }

    /** A tile tap after the page's double-click window (800 ms). */
    static void tap(HomeActivity a, int id) throws InterruptedException {
        // 850 ms is just past the 800 ms window, so consecutive taps, even in a loop, count as
        // separate clicks.
        Thread.sleep(850);
        click(tile(a, id));
    }

    static int banners(HomeActivity a) {
        // The roll view's first child is taken as its ViewPager; its adapter is null until banners
        // load, which counts as 0.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) tile(a, R.id.roll_view_pager)).getChildAt(0);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    static JsonObject shell() {
        return SERVER.state().getAsJsonObject("olderShell");
    }

    @Test
    public void aGuestChoosesTheSchoolSeesTheBannersAndIsSentToLogin() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        Dialog school = latestDialog();
        // The school dialog opens with the home; confirming without picking a row keeps the school
        // it already shows.
        click(school.findViewById(R.id.check_ok));
        assertEquals("http://203.0.113.10:80/FZXY_APP", AppUtils.getAppBaseUrl(home));
        waitUntil(() -> banners(home) == 2);

        // Each of these tiles needs a login, so a guest's tap on any of them starts LoginActivity.
        for (int id : new int[]{R.id.students_id, R.id.school_print, R.id.zhinengjiesuo_iv}) {
            tap(home, id);
            // getNextStartedActivity consumes one start on each pass of the loop.
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newsOpenInTheWebPage() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        waitUntil(() -> banners(home) == 2);
        tap(home, R.id.collage_news);
        // News opens in CampusDynamicActivity, whose list text is awaited before a row is tapped.
        CampusDynamicActivity news = (CampusDynamicActivity) follow(nextStarted(home));
        waitUntil(() -> shownText(news.getWindow().getDecorView()).contains("关于2024-2025学年缴费的通知"));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) news.findViewById(R.id.plv_campus_state)).getRefreshableView();
        // Position 1 is the first news row after the pull-to-refresh header.
        list.performItemClick(null, 1, 1);
        Activity web = follow(nextStarted(news));
        assertTrue(shownText(web.getWindow().getDecorView()).contains("资讯详情"));
        // The detail page loads the news image's address.
        assertTrue(shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl().endsWith("files/news1.png"));
    }

    @Test
    public void wifiIsPaidThroughWeChatAndAlipayAndStaysUnpaid() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.express);
        AdertiseNewActivity ads = (AdertiseNewActivity) follow(nextStarted(home));
        waitUntil(() -> shownText(ads.getWindow().getDecorView()).contains("WIFI缴费"));
        // findAll returns the groups in layout order; index 1 is the group that holds the WIFI
        // item.
        android.widget.GridView wifiGroup = (android.widget.GridView) findAll(ads.getWindow().getDecorView(), R.id.nlv_advertis).get(1);
        shadowOf(wifiGroup).performItemClick(0);
        WifiPayActivity wifi = (WifiPayActivity) follow(nextStarted(ads));
        waitUntil(() -> ((ListView) wifi.findViewById(R.id.lv_meil)).getAdapter().getCount() == 2);
        ListView meals = wifi.findViewById(R.id.lv_meil);
        // The returned text is not used.
        shownText(meals);
        // getChildAt(1) is the second meal, priced at the 90.0 the dialog then shows.
        click(meals.getChildAt(1));
        click(meals.getChildAt(1));   // a second tap on the chosen meal keeps it chosen
        click(wifi.findViewById(R.id.tv_ensure_pay));
        Dialog pay = latestDialog();
        assertEquals("￥90.0", textOf(pay.findViewById(R.id.tv_payment)));
        // Waiting for the notice to hide lets the dialog's pay-window answer arrive before pay_ok
        // is checked.
        waitUntil(() -> pay.findViewById(R.id.rel_ts).getVisibility() == View.GONE);
        assertTrue(pay.findViewById(R.id.pay_ok).isEnabled());

        click(pay.findViewById(R.id.pay_ok));
        // WeChat is the default choice, so confirming sends a PayReq and closes the dialog.
        waitUntil(() -> WXAPIFactory.lastRequest instanceof PayReq && !pay.isShowing());
        JsonObject wx = shell().getAsJsonArray("payOrders").get(0).getAsJsonObject();
        // The prepay id is the first stored order's out_trade_no with a wx prefix.
        assertEquals("wx" + wx.get("out_trade_no").getAsString(), ((PayReq) WXAPIFactory.lastRequest).prepayId);
        assertEquals("90.0", wx.get("money").getAsString());

        click(wifi.findViewById(R.id.tv_ensure_pay));
        Dialog ali = latestDialog();
        // rel_alipay switches the payment method before confirming.
        click(ali.findViewById(R.id.rel_alipay));
        click(ali.findViewById(R.id.pay_ok));
        waitUntil(() -> !ali.isShowing());
        JsonObject order = shell().getAsJsonArray("payOrders").get(1).getAsJsonObject();
        // The Alipay order string carries the second stored order's trade number.
        assertTrue(com.alipay.sdk.app.PayTask.lastOrderInfo.contains(order.get("out_trade_no").getAsString()));
        assertEquals("unpaid", order.get("status").getAsString());
        // Both orders stay unpaid; starting a payment does not change an order's status.
        assertEquals("unpaid", wx.get("status").getAsString());
    }

    @Test
    public void outsideTheServersWindowPayingIsDisabled() throws Exception {
        olderLogin("2019010101", "123456");
        // An end date of yesterday puts today after the window, so paying must be off.
        shell().getAsJsonObject("paySwitch").addProperty("endtime", java.time.LocalDate.now().minusDays(1).toString());
        WifiPayActivity wifi = start(WifiPayActivity.class);
        waitUntil(() -> ((ListView) wifi.findViewById(R.id.lv_meil)).getAdapter().getCount() == 2);
        click(wifi.findViewById(R.id.tv_ensure_pay));
        Dialog pay = latestDialog();
        // the dialog's answer from /selectPaySwitch: the notice shows and paying stays off
        waitUntil(() -> pay.findViewById(R.id.rel_ts).getVisibility() == View.VISIBLE && !pay.findViewById(R.id.pay_ok).isEnabled());
    }

    @Test
    public void onTheWindowsFirstDayPayingIsOn() throws Exception {
        olderLogin("2019010101", "123456");
        // Sets the start to today to test the boundary: if today is D and starttime is D, day D
        // counts as inside the window and paying is on.
        shell().getAsJsonObject("paySwitch").addProperty("starttime", java.time.LocalDate.now().toString());
        WifiPayActivity wifi = start(WifiPayActivity.class);
        waitUntil(() -> ((ListView) wifi.findViewById(R.id.lv_meil)).getAdapter().getCount() == 2);
        click(wifi.findViewById(R.id.tv_ensure_pay));
        Dialog pay = latestDialog();
        waitUntil(() -> pay.findViewById(R.id.rel_ts).getVisibility() == View.GONE && pay.findViewById(R.id.pay_ok).isEnabled());
    }

    @Test
    public void theStudentCardAsksForThePasswordAgain() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.students_id);
        Dialog check = latestDialog();
        ((android.widget.EditText) check.findViewById(R.id.pwd_edit)).setText("000000");
        // A wrong password is refused by a toast, and the dialog stays open for a second try.
        click(check.findViewById(R.id.tv_ensure));
        waitUntil(() -> "密码错误".equals(toastText()));
        ((android.widget.EditText) check.findViewById(R.id.pwd_edit)).setText("123456");
        click(check.findViewById(R.id.tv_ensure));
        // The correct password shows the card in a popup window.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String shown = shownText(card.getContentView());
        // Name and gender sit on consecutive lines of the card.
        assertTrue(shown.contains("姓名：李明\n性别："));
        assertFalse(shown.contains("民族")); // the older card's own page, without the Kotlin card's fields
        // The check dialog closes once the card is shown.
        assertFalse(check.isShowing());
    }

    @Test
    public void meterAndOrderingOpenTheAddressesTheCodeBuilds() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.smart_meter);
        Intent meter = nextStarted(home);
        // The meter address carries the user's identity as SFZ followed by an area, and the from
        // extra marks the screen as the meter.
        assertTrue(meter.getStringExtra("URL").startsWith("http://meter.example/electricitymeter-1?SFZ=610100200001010011&area="));
        assertEquals("meter", meter.getStringExtra("from"));
        tap(home, R.id.ordering);
        Intent order = nextStarted(home);
        // The ordering address appends the user's mobile, real name and avatar as query
        // parameters.
        assertTrue(order.getStringExtra("URL").contains("&mobile=13800000001&realname=李明&avatar="));
        Activity web = follow(order);
        assertTrue(shownText(web.getWindow().getDecorView()).contains("订餐"));
        // The web screen loads that address unchanged.
        assertEquals(order.getStringExtra("URL"), shadowOf((WebView) find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void aScannedPrinterPrintsAPaymentSlip() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        tap(home, R.id.school_print);
        Intent scan = nextStarted(home);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        Bundle b = new Bundle();
        // result_type 1 with a result string plays the scanner's success result, whose string is
        // the printer code.
        b.putInt("result_type", 1);
        b.putString("result_string", "PRN0001");
        // Delivering the result to the home opens the print dialog that lists the slips.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(b));
        Dialog print = latestDialog();
        ListView slips = print.findViewById(R.id.nlv_printlist);
        // The server offers two slips for this user.
        assertEquals(2, slips.getAdapter().getCount());
        shownText(slips);
        click(slips.getChildAt(0).findViewById(R.id.tv_print));
        waitUntil(() -> "打印请求成功，请稍后".equals(toastText()));
        // The print job stored on the server contains the first slip's number.
        assertTrue(shell().getAsJsonArray("printJobs").get(0).getAsJsonObject().get("content").getAsString().contains("PZ0001"));
    }

    @Test
    public void theDoorButtonStartsReadingOnlyWhenTheServerHasALockForTheUser() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        // The pause lets the home's first server replies arrive before the button is tapped.
        Thread.sleep(300);
        // The returned text is not used.
        shownText(tile(home, R.id.zhinengjiesuo_iv));
        // With Bluetooth off, the tap only asks the user to turn it on.
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().disable();
        tap(home, R.id.zhinengjiesuo_iv);
        assertEquals("请打开蓝牙，再次点击开锁", toastText());
        android.bluetooth.BluetoothAdapter.getDefaultAdapter().enable();   // as the toast asks
        tap(home, R.id.zhinengjiesuo_iv);
        assertEquals("开始读卡，请靠近门锁", toastText());

        // The second account has no lock on the server, so the same tap reports that instead of
        // starting to read.
        olderLogin("2019010102", "654321");
        HomeActivity other = start(HomeActivity.class);
        shownText(tile(other, R.id.zhinengjiesuo_iv));
        tap(other, R.id.zhinengjiesuo_iv);
        assertEquals("暂未获取到锁的信息", toastText());
    }

    static View find(View v, Class<?> type) {
        // Searches depth-first and returns the first view in that order that is an instance of
        // type, or null.
        if (type.isInstance(v)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    static java.util.List<View> findAll(View v, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        // Collects matches in pre-order, with a matching parent before its matching children, so
        // list order follows layout order.
        if (v.getId() == id) out.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(findAll(((android.view.ViewGroup) v).getChildAt(i), id));
        return out;
    }
}

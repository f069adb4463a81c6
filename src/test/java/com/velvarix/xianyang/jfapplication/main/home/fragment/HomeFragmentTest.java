/*
 * Drives MainActivity's home screen under Robolectric against the fake server from JobSupport, as
 * a logged-in student, as a teacher and as a guest. home logs in, follows the started intent and
 * waits until the banner has an adapter. guestHome writes a school choice and starts MainActivity
 * with no session. item, started and popup wrap the waits the tests repeat: a laid-out list row,
 * the class of the next started activity, and the newest popup window. Each test then clicks
 * through one area: the server lists with pull-to-refresh, the menu grid, the card popups, or scan
 * routing.
 */
package com.velvarix.xianyang.jfapplication.main.home.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velvarix.xianyang.jfapplication.*;
import com.velvarix.xianyang.jfapplication.constant.*;
import com.velvarix.xianyang.jfapplication.main.home.activity.*;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.mall.activity.MallListActivity;
import com.velvarix.xianyang.jfapplication.main.me.activity.RechargeActivity;
import com.velvarix.xianyang.jfapplication.main.other.*;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;
import com.velvarix.xianyang.jfapplication.widget.banner.BannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class HomeFragmentTest extends JobSupport {

    /**
     * Role 1 is used for students and 2 for teachers in these tests. Waiting for the banner
     * adapter means callers start once the home data has been bound, so tests can read the banner
     * count, news and lists without waiting again.
     */
    static MainActivity home(int role, String account, String password) throws Exception {
        MainActivity main = (MainActivity) follow(login(role, account, password));
        waitUntil(() -> ((BannerView) main.findViewById(R.id.banner)).getAdapter() != null);
        return main;
    }

    static MainActivity guestHome() {
        // The camera grant lets a tap on the scan entry go ahead without a permission request. The
        // school goes into both the saved preferences and Constants so the stored and in-memory
        // choices agree before the screen starts; no login happens, so it runs as a guest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SpHelper.Companion.putValue(SpHelper.Companion.getSchoolKey(), SchoolTyle.SXFZ);
        Constants.INSTANCE.setSchool_Type(SchoolTyle.SXFZ);
        return start(MainActivity.class);
    }

    /** The row the list shows at this position, once laid out. */
    static View item(Activity activity, int list, int position) {
        // Each pass idles the main looper for 50 ms of fake time so layout and posted adapter
        // updates can run, and the loop ends once a holder exists for this position.
        // findViewHolderForAdapterPosition returns null for rows not laid out, so a position that
        // never lays out keeps the wait going.
        RecyclerView rv = activity.findViewById(list);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String started(Activity activity) {
        // Returns only the class name of the next started intent; tests that need extras call
        // nextStarted themselves.
        return nextStarted(activity).getComponent().getClassName();
    }

    static PopupWindow popup() {
        // Robolectric's shadow application records the newest PopupWindow, and the card popup
        // appears only after the click, so it is waited for.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeShowsTheServersDataSavesTheDormAndPullingReloads() throws Exception {
        // The expected counts and texts below come from the fake server's data for this student.
        MainActivity main = home(1, "2019010101", "123456");
        assertEquals(2, ((BannerView) main.findViewById(R.id.banner)).getAdapter().getCount());
        ViewGroup news = main.findViewById(R.id.upview1);
        assertTrue(shownText(news).startsWith("关于2024-2025学年缴费的通知\n"));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rec_service)).getAdapter().getItemCount());
        assertTrue(shownText(main.findViewById(R.id.rec_service2)).contains("电费充值"));
        // The four dorm fields are joined with spaces, so a mismatch shows every value at once;
        // all four must have been saved to SpHelper by the home load.
        assertEquals("1号楼 2 201 M1201", SpHelper.Companion.getBuildName() + " " + SpHelper.Companion.getFloorName() + " "
                + SpHelper.Companion.getRoomId() + " " + SpHelper.Companion.getMeterId());
        // A third news item is added before the pull, so the check only passes if the list is
        // fetched anew.
        SERVER.state().getAsJsonArray("news").add(JsonParser.parseString("{\"title\":\"图书馆开放时间调整\",\"url\":\"\"}"));
        View dw = main.findViewById(R.id.dw); // a finger pulls the page down
        long t = SystemClock.uptimeMillis();
        // The drag runs from y 100 to 400, a 300 px pull in 10 ms steps; the last MOVE and the UP
        // both sit at 400, so the finger lifts where the drag stopped.
        float[] ys = {100, 250, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) dw.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        // Three children in the news container means the reload brought in the added item.
        waitUntil(() -> news.getChildCount() == 3);
    }

    @Test
    public void menuAndRecommendsOpenTheirScreens() throws Exception {
        MainActivity main = home(1, "2019010101", "123456");
        // Menu positions used in these tests: 0 opens TuitionActivity, 1 the scanner, 2 the card
        // popup and 3 OtherCostActivity.
        click(item(main, R.id.rcv_menu, 0));
        assertEquals(TuitionActivity.class.getName(), started(main));
        click(item(main, R.id.rcv_menu, 3));
        assertEquals(OtherCostActivity.class.getName(), started(main));
        click(item(main, R.id.rec_service, 1));
        // The second recommendation's URL is a server file path with the student's identity number
        // added as SFZ.
        assertEquals(SERVER.baseUrl() + "files/rec2.png?SFZ=610100200001010011", nextStarted(main).getStringExtra("key_url"));
        click(item(main, R.id.rec_service, 0));
        Intent mall = nextStarted(main);
        // The first recommendation opens the mall list, with its merchant id as the merchantid
        // extra.
        assertEquals(MallListActivity.class.getName() + " M001", mall.getComponent().getClassName() + " " + mall.getStringExtra("merchantid"));
    }

    @Test
    public void aGuestIsAskedToLogInForTuitionCardAndFees() {
        MainActivity main = guestHome();
        // Each of these entries refuses a guest without starting a screen. peekNextStartedActivity
        // leaves the queue untouched, so each check sees only its own tap.
        for (int position : new int[]{2, 3, 0}) {
            click(item(main, R.id.rcv_menu, position));
            assertNull(shadowOf(main).peekNextStartedActivity());
        }
        // After the loop the newest dialog is the login prompt from the last tap, and its positive
        // button leads to LoginActivity.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("您还未登录，请先登录", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    @Test
    public void aStudentsCardShowsTheQrOfTheServersCode() throws Exception {
        MainActivity main = home(1, "2019010101", "123456");
        // Position 2 shows the student card as a popup whose pager holds the info page first and
        // the QR page second.
        click(item(main, R.id.rcv_menu, 2));
        PopupWindow popup = popup();
        ViewPager pages = popup.getContentView().findViewById(R.id.viewpager_cardinfo);
        assertTrue(popup.isShowing() && shownText(pages).contains("2019010101"));
        pages.setCurrentItem(1);
        // The QR drawable is decoded back with ZXing: its ARGB pixels go through
        // RGBLuminanceSource and HybridBinarizer into QRCodeReader, so the test checks the text
        // the code holds rather than its look.
        Bitmap qr = ((BitmapDrawable) ((ImageView) popup.getContentView().findViewById(R.id.iv_erwm)).getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // Only the identity number and the bar after it are compared; the rest of the text is left
        // unchecked.
        assertTrue(code.startsWith("610100200001010011|"));
    }

    @Test
    public void aTeachersCardIsTheTeacherPopupAndATapClosesIt() throws Exception {
        // Account T1001 logs in with role 2, and the same menu position then shows the teacher
        // popup instead of the student pager.
        MainActivity main = home(2, "T1001", "888888");
        click(item(main, R.id.rcv_menu, 2));
        PopupWindow popup = popup();
        assertTrue(shownText(popup.getContentView()).contains("副教授"));
        click(popup.getContentView());
        assertFalse(popup.isShowing());
    }

    @Test
    public void aScanRoutesByWhatTheCodeHolds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = home(1, "2019010101", "123456");
        View scan = item(main, R.id.rcv_menu, 1);
        click(scan);
        // scanned hands the screen a text as if the camera had read it. The six cases are a URL
        // with mid and cname parameters, a plain URL, a merchant JSON, a red-packet JSON for
        // school SF, the same for school HJ, and text with no merchant data.
        scanned(main, "http://pay.example/qr?mid=M001&cname=第一食堂");
        Intent pay = nextStarted(main);
        // The URL's mid and cname parameters become the mid and body extras of
        // ScanCodePayActivity.
        assertEquals(ScanCodePayActivity.class.getName() + " M001 第一食堂",
                pay.getComponent().getClassName() + " " + pay.getStringExtra("mid") + " " + pay.getStringExtra("body"));
        click(scan);
        scanned(main, "http://news.example/a.html");
        // A URL without those parameters opens as a page under key_url.
        assertEquals("http://news.example/a.html", nextStarted(main).getStringExtra("key_url"));
        click(scan);
        scanned(main, "{\"cname\":\"校园超市\",\"mid\":\"M002\"}");
        assertEquals("M002", nextStarted(main).getStringExtra("mid"));
        click(scan);
        // A JSON with id and school_name is a red packet: SF opens RedPacketActivity with the id,
        // while HJ is refused with a toast.
        scanned(main, "{\"id\":\"B2\",\"school_name\":\"SF\"}");
        Intent packet = nextStarted(main);
        assertEquals(RedPacketActivity.class.getName() + " B2", packet.getComponent().getClassName() + " " + packet.getStringExtra("id"));
        click(scan);
        scanned(main, "{\"id\":\"B2\",\"school_name\":\"HJ\"}");
        assertEquals("二维码不是陕西服装工程学院的！", toastText());
        click(scan);
        scanned(main, "hello");
        assertEquals("这个二维码没有商户信息哦，请重新扫码！", toastText());
        // The last two cases only toast, so no activity is queued.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void aGuestsMerchantScanPaysAsAGuestAndOtherCodesAskToLogIn() {
        MainActivity main = guestHome();
        View scan = item(main, R.id.rcv_menu, 1);
        // As a guest a merchant URL still opens the pay screen, a merchant JSON opens
        // RechargeActivity, and a red packet only asks for login.
        click(scan);
        scanned(main, "http://pay.example/qr?mid=M001&cname=第一食堂");
        // getIntExtra falls back to 0, so reading 1 shows the type extra was put.
        assertEquals(1, nextStarted(main).getIntExtra("type", 0));
        click(scan);
        scanned(main, "{\"cname\":\"第一食堂\",\"mid\":\"M001\"}");
        assertEquals(RechargeActivity.class.getName(), started(main));
        click(scan);
        scanned(main, "{\"id\":\"B2\",\"school_name\":\"SF\"}");
        assertEquals("请先登录", toastText());
    }
}

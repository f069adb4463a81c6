package com.velvarix.xianyang.jfapplication;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import jfserver.JfServer;

/**
 * What the job tests share: one server stand-in for the whole run (the app's callers keep the address they were built
 * with), put back to its seed before each test, and the steps a user takes on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobSupport {
    /**
     * One server for the whole run. Its address is set into jf.server once, in the static block
     * below, so every subclass talks to this same instance.
     */
    protected static final JfServer SERVER = new JfServer();

    static {
        try {
            // Port 0 lets the OS pick a free port. The property is set during class loading,
            // before any test starts an activity that reads it.
            System.setProperty("jf.server", SERVER.start(0));
        } catch (Exception e) {
            // A failed start fails class loading, so every test of the subclass errors out.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetServer() throws Exception {
        // Brings the server data back to its seed, so what one test paid or changed is not seen by
        // the next.
        SERVER.reset();
        com.alipay.sdk.app.PayTask.setResultForTest(null); // payments answer unpaid unless a test says otherwise
        // the older screens' double-click guard keeps its last click in a static: a new test starts with none
        java.lang.reflect.Field lastClick = com.velvarix.xianyang.jfapplication.utils.ViewUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // The receiver is null because the field is static. 0 is far enough back that the first
        // click of a test passes the guard.
        lastClick.setLong(null, 0);
    }

    /** Stops what a test left running on RxJava's threads (countdowns, requests), so none of it lands in the next test. */
    @org.junit.After
    public void stopBackgroundWork() {
        io.reactivex.schedulers.Schedulers.shutdown();
        // Brings the schedulers back after the shutdown, so the next test can still use them.
        io.reactivex.schedulers.Schedulers.start();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The caller's intent keeps its extras but is changed in place: its component becomes the
        // given type.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and lets the io threads answer) until the condition holds, 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock because the io threads run in real time, not on the
        // paused looper clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Results posted from the io threads are only delivered while the main looper runs, so
            // it is idled before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                // The pause between polls gives the background threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity the screen started, waiting for it (requests answer on other threads). */
    protected static Intent nextStarted(Activity activity) {
        // peek waits without using the intent up. get then removes it, so the next call sees the
        // following activity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as the system would. */
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. An implicit intent fails here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        // Runs pending posts first, so the view has been laid out and bound. A view missing from
        // the screen fails as an assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(view);
        view.performClick();
        // Delivers whatever the click posted before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest toast (the app's toasts carry their own view with tv_text). */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog latestDialog() {
        // Idled first, so a dialog shown from a posted task already exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list in the newest AlertDialog (setItems / setSingleChoiceItems). */
    protected static void chooseInDialog(int position) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        ListView list = dialog.getListView();
        // The item click goes through the list's listener, which is how setItems and single-choice
        // dialogs answer.
        shadowOf(list).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the real LoginActivity (school A, the role, account and password) and returns where it went. */
    protected static Intent login(int role, String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_select_school));
        chooseInDialog(0);
        click(login.findViewById(R.id.tv_select_role));
        // Roles count from 1 but list positions count from 0, so role 1 picks the first entry.
        chooseInDialog(role - 1);
        type(login, R.id.edit_number, account);
        type(login, R.id.edit_pwd, password);
        click(login.findViewById(R.id.btn_login));
        // Returns the intent without starting that activity.
        return nextStarted(login);
    }

    /** Clicks a view again once its debounce window (500 ms, wall clock) is over. */
    protected static void clickAgain(View view) {
        try {
            // 520 ms is the 500 ms window plus 20 ms of margin. This is a real sleep because the
            // guard reads the wall clock.
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(view);
    }

    /**
     * The scanner the screen just started (zxing-android-embedded's capture activity) answers with this text, as its
     * result intent carries it (SCAN_RESULT, SCAN_RESULT_FORMAT); null contents = the user backed out.
     */
    protected static void scanned(Activity host, String contents) {
        // The scan must already have been started. The next check ensures it is the app's own
        // scanner.
        Intent scan = nextStarted(host);
        org.junit.Assert.assertEquals(com.velvarix.xianyang.jfapplication.scaner.CustomScannerActivity.class.getName(),
                scan.getComponent().getClassName());
        Intent result = new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
        // Null contents answer RESULT_CANCELED. The result intent is sent either way.
        shadowOf(host).receiveResult(scan, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text visible under the view, one per line (after letting layout run). */
    protected static String shownText(View view) {
        // Advancing the looper by 100 ms lets delayed layout and posts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // This also catches EditText and Button, which are TextViews. An empty text still adds an
        // empty line.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectText(((android.view.ViewGroup) view).getChildAt(i), out);
    }

    /** The server's live record of the user with this account. */
    protected static com.google.gson.JsonObject serverUser(String account) {
        for (com.google.gson.JsonElement u : SERVER.state().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("account").getAsString().equals(account)) return u.getAsJsonObject();
        // An unknown account fails with that account as the message.
        throw new AssertionError(account);
    }

    protected static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The older version's school A, written as its SchoolChooseDialog writes it (base URLs in the prefs, school_type in ACache). */
    protected static void olderSchool() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // school_type must match the tail of the base path below, as the older dialog writes them
        // together.
        com.velvarix.xianyang.jfapplication.utils.ACache.get(c).put("school_type", "/FZXY_APP");
        com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils.setPrefString(c, "acahe_base_path", "http://203.0.113.10:80/FZXY_APP");
        com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils.setPrefString(c, "acache_admin_base_url", "http://203.0.113.10:80/FZXY_admin");
    }

    /**
     * Older version's login: school A, then /userlogin on the server stand-in (account = seed account, identity or phone;
     * MD5 password as the app sends it), the session stored in ACache as the app's login stores it. Returns the token.
     */
    protected static String olderLogin(String account, String password) throws Exception {
        olderSchool();
        String identity = account;
        // An account that no seed user has is sent as it is, so an identity or phone passes
        // through. If several users match, the last match wins.
        for (com.google.gson.JsonElement u : SERVER.state().getAsJsonArray("users"))
            if (u.getAsJsonObject().get("account").getAsString().equals(account)) identity = u.getAsJsonObject().get("identity").getAsString();
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(SERVER.baseUrl() + "FZXY_APP/userlogin").openConnection();
        // setDoOutput makes the connection send a POST.
        http.setDoOutput(true);
        http.getOutputStream().write(("identity=" + identity + "&password="
                + com.velvarix.xianyang.jfapplication.utils.MD5util.getMd5Value(password)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        com.google.gson.JsonObject env = com.google.gson.JsonParser.parseString(
                new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        // Status 0 is success. Any other status fails with the server's message.
        if (env.get("status").getAsInt() != 0) throw new AssertionError(env.get("message").getAsString());
        com.google.gson.JsonObject d = env.getAsJsonObject("data");
        com.velvarix.xianyang.jfapplication.utils.ACache cache = com.velvarix.xianyang.jfapplication.utils.ACache.get(RuntimeEnvironment.getApplication());
        cache.put("identity", d.get("identity").getAsString());
        cache.put("token", d.get("token").getAsString());
        // The cache keys differ from the response fields: tel becomes mobile, studentname becomes
        // name, studentpicture becomes avatar.
        cache.put("mobile", d.get("tel").getAsString());
        cache.put("name", d.get("studentname").getAsString());
        cache.put("studentno", d.get("studentno").getAsString());
        cache.put("avatar", d.get("studentpicture").getAsString());
        cache.put("login", "logined");
        return d.get("token").getAsString();
    }

    /** The older version's HomeActivity (as WelcomeActivity opens it) with this tab tapped (2 messages, 4 me). */
    protected static HomeActivity olderTab(int tab) {
        HomeActivity home = start(HomeActivity.class);
        // The tab index counts from 0 over the indicator's children, so 2 is the third tab.
        click(((android.view.ViewGroup) home.findViewById(R.id.tabmain_indicator)).getChildAt(tab));
        return home;
    }

    /** A finger drags the pull-to-refresh view down (refresh) or up (load more) and lets go. */
    protected static void pullList(View view, boolean down) {
        // A pull down moves from 50 to 600 px (550 px of travel) and lets go where it stopped. A
        // pull up is the reverse.
        float[] ys = down ? new float[]{50, 300, 600, 600} : new float[]{600, 300, 50, 50};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Events are 10 ms apart, starting at time 0, at a fixed x of 100.
        for (int i = 0; i < 4; i++) view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 10, actions[i], 100, ys[i], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Process-wide state of earlier tests: the support LocalBroadcastManager's receivers (never unregistered) must not hear this test's broadcasts. */
    @Before
    public void forgetProcessWideState() throws Exception {
        java.lang.reflect.Field f = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        // A null instance makes the next getInstance build a new manager with no receivers.
        f.set(null, null);
        // FileProvider keeps the folders it resolved in a static cache; each test has folders of its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }
}

/*
 * Tests the Me tab and holds static helpers that other tests import: logging in to the tab,
 * finding its fragment view and list rows, reading the fake server's user records, simulating
 * finger drags, picking spinner items, and running steps while the server is down. The tests cover
 * a student's and a teacher's profile, reloading by pull and by an "update" broadcast, the guest
 * view, and replacing the head picture from the gallery.
 */
package com.velvarix.xianyang.jfapplication.main.me.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.constant.Constants;
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class MeFragmentTest extends JobSupport {

    /** Logs in and opens the Me tab, waiting for the profile. */
    public static MainActivity openMe(int role, String account, String password, String name) throws Exception {
        // Role 1 is used for students and role 2 for teachers in the tests below.
        MainActivity main = (MainActivity) follow(login(role, account, password));
        click(main.findViewById(R.id.fouth));
        // The profile loads asynchronously; waiting for the name proves the tab has the server's
        // answer before any caller reads it.
        waitUntil(() -> name.equals(text(me(main), R.id.tv_name)));
        return main;
    }

    /** The Me tab's own view (the home tab holds views with the same ids). */
    public static View me(MainActivity main) {
        // Finds the Me fragment by its "term" tag. getView is null until the tab has been opened
        // and its view created.
        return main.getSupportFragmentManager().findFragmentByTag("term").getView();
    }

    /** Row 0 card, 1 bills, 2 vouchers, 3 bank cards, 4 school, 5 dorm, 6 update, 7 privacy. */
    public static View row(MainActivity main, int position) {
        // getChildAt counts laid-out children, not adapter positions, so it only works while the
        // wanted row is on screen.
        return ((RecyclerView) me(main).findViewById(R.id.rec_me_item)).getChildAt(position);
    }

    public static JsonObject user(int index) {
        // index is a position in the server's users array, not an account number; tests here use 0
        // for the first student account.
        return SERVER.state().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    public static String text(Object in, int id) {
        // Accepts either an activity or a view, so callers can read from a whole screen or from
        // one list row. Any other object fails with a ClassCastException.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Drags the refresh layout down (or up, for more) as a finger would. */
    public static void pull(View layout) {
        // Goes down at y 10, then moves to 200 and 400: a downward drag of 390 pixels.
        drag(layout, 10, 200, 400);
    }

    public static void pullUp(View layout) {
        // The reverse path, from 400 up to 10, drags upward to load more.
        drag(layout, 400, 200, 10);
    }

    private static void drag(View layout, float... ys) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events are 10 ms apart at x 50. Math.min caps the index at 2, so the UP event at i 3
        // reuses the last of the three y values.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 50, ys[Math.min(i, 2)], 0));
    }

    /** Picks the item with this text in a MaterialSpinner's drop-down list. */
    public static void pick(MaterialSpinner spinner, String item) {
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick goes through the list's click listener as a tap would. Idling
                // the main looper lets the spinner's selection callbacks run before returning.
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no item's string form equals the text.
        fail("no " + item);
    }

    /** Runs the steps while the server refuses connections, then brings it back. */
    public static void offline(Runnable steps) throws Exception {
        // Takes the port from the base URL's trailing ":port/" so the server can restart on the
        // same address; a URL ending in ":8080/" yields 8080.
        int port = Integer.parseInt(SERVER.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        SERVER.stop();
        try {
            steps.run();
        } finally {
            SERVER.start(port);
        }
    }

    @Test
    public void aStudentSeesTheProfileAndPullingOrAnUpdateReloadsIt() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        assertEquals("艺术设计学院", text(me(main), R.id.tv_college));
        assertEquals(View.GONE, me(main).findViewById(R.id.tv_go_login).getVisibility());
        RecyclerView info = me(main).findViewById(R.id.rec_student_info);
        // A student's info list has four rows; the teacher test expects three.
        waitUntil(() -> info.getChildCount() == 4);
        assertEquals("服装设计与工程", text(info.getChildAt(0), R.id.tv_info));
        assertEquals("200.00", text(row(main, 0), R.id.tv_right_text));

        // Changing the server record and then pulling proves that the tab fetches the profile
        // again.
        user(0).addProperty("name", "李明明");
        pull(me(main).findViewById(R.id.dw));
        waitUntil(() -> "李明明".equals(text(me(main), R.id.tv_name)));
        user(0).addProperty("balance", "88.00");
        // An "update" broadcast is a second reload trigger; balance row 0 must pick up the new
        // value.
        main.sendBroadcast(new Intent("update"));
        waitUntil(() -> "88.00".equals(text(row(main, 0), R.id.tv_right_text)));
    }

    @Test
    public void aTeacherSeesPositionAndTitle() throws Exception {
        MainActivity main = openMe(2, "T1001", "888888", "王磊");
        RecyclerView info = me(main).findViewById(R.id.rec_student_info);
        waitUntil(() -> info.getChildCount() == 3);
        assertEquals("教研室主任", text(info.getChildAt(1), R.id.tv_info));
        assertEquals("副教授", text(info.getChildAt(2), R.id.tv_info));
    }

    @Test
    public void aGuestIsAskedToLogInAndTheUpdateRowSaysCurrent() {
        // Privacy agreement and a school are set up without any login, so MainActivity opens as a
        // guest.
        SpHelper.Companion.setPrivacyAgreed();
        SpHelper.Companion.putValue(SpHelper.Companion.getSchoolKey(), SchoolTyle.SXFZ);
        Constants.INSTANCE.setSchool_Type(SchoolTyle.SXFZ);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.fouth));
        assertEquals(View.VISIBLE, me(main).findViewById(R.id.tv_go_login).getVisibility());
        click(row(main, 2));
        // For a guest, the voucher row shows a dialog and starts no activity.
        assertTrue(latestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(row(main, 6));
        assertEquals("已经是最新版本了！！！！！", toastText());
        click(me(main).findViewById(R.id.tv_go_login));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheHead() throws Exception {
        // Permissions are granted in advance, so the app's camera and storage checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        String before = user(0).get("headimg").getAsString();
        click(me(main).findViewById(R.id.iv_head));
        // Choice 0 in the dialog leads to the gallery, seen as an ACTION_PICK intent.
        chooseInDialog(0);
        Intent pick = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 600×600 PNG is written to the cache, so the app has a real file to decode and
            // upload.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Feeds the file's URI back as the pick result, as the gallery would.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(() -> "上传成功".equals(toastText()));
        // The server's headimg must change, proving that the upload reached it.
        assertNotEquals(before, user(0).get("headimg").getAsString());
    }
}

/*
 * Robolectric tests for the user-centre fragment shown on HomeActivity's tab 4, reached through
 * the JobSupport login and tab helpers. Each test finds the fragment's root view through the
 * activity's fragment manager, taps its widgets, and checks the shown text, toasts, started
 * intents, the cached token or the user record on the test server. Robolectric only records
 * activities started for a result, so the avatar tests answer each recorded request themselves
 * through receiveResult, in the order the fragment expects: picker then home, or camera then crop.
 * After each test, a pause and a drained main looper let pending replies land.
 */
package com.velvarix.xianyang.jfapplication.modules.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.user.activity.BindPhoneActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;
import com.imnjh.imagepicker.activity.PhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

/** The older version's "me" tab: profile, avatar, the password check before binding, logout, school and update. */
public class UserCenterFragmenTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        // The sleep must come before idle(), because idle() only runs tasks already posted to the
        // main looper; replies still on a network thread would be missed.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a plain AssertionError when no UserCenterFragmen is attached, instead of a
     * NullPointerException on the later findViewById.
     */
    private static View me(HomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UserCenterFragmen) return f.getView();
        throw new AssertionError("no user centre");
    }

    /**
     * The wait on a non-empty nickname is what lets callers assert profile fields right away: the
     * tab is only returned once the profile reply has been drawn.
     */
    private static HomeActivity meTab(String account, String password) throws Exception {
        olderLogin(account, password);
        HomeActivity home = olderTab(4);
        waitUntil(() -> textOf(me(home).findViewById(R.id.tv_nickname)).length() > 0);
        return home;
    }

    /**
     * Grants the permissions before tapping, taps the avatar, then the given option in the latest
     * PopupWindow, and returns the request the home screen recorded, which the caller must answer.
     */
    private static ShadowActivity.IntentForResult avatarChoice(HomeActivity home, int choice) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(me(home).findViewById(R.id.image_head));
        // The avatar options live in a PopupWindow, not in the fragment's view, so the choice is
        // looked up in the popup's content view.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice));
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /**
     * Tied to account 2019010101, so only tests logged in as that account can use it; it returns
     * the first headimg value that differs from before.
     */
    private static String newAvatar(String before) {
        waitUntil(() -> !serverUser("2019010101").get("headimg").getAsString().equals(before));
        return serverUser("2019010101").get("headimg").getAsString();
    }

    @Test
    public void profileIsShownAndAGalleryAvatarIsUploadedAndBound() throws Exception {
        HomeActivity home = meTab("2019010101", "123456");
        assertEquals("李明", textOf(me(home).findViewById(R.id.tv_nickname)));
        assertEquals("13800000001", textOf(me(home).findViewById(R.id.user_phone)));
        assertEquals("liming@example.edu", textOf(me(home).findViewById(R.id.tv_email)));
        // Read before the upload so newAvatar can tell when the server record has changed.
        String before = serverUser("2019010101").get("headimg").getAsString();

        ShadowActivity.IntentForResult pick = avatarChoice(home, R.id.cb_photo);
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is built from the very intent the fragment sent, since Robolectric recorded
        // it without starting it.
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup();
        File photo = File.createTempFile("photo", ".png");
        // A four-byte file that starts like a PNG is enough for the picker to pass its path on.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent gallery = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        shadowOf(picker.get()).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // receiveResult matches by intent, so the original pick.intent is passed back along with
        // the picker's own result code and data.
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());

        assertTrue(newAvatar(before).startsWith(SERVER.baseUrl() + "files/"));
    }

    @Test
    public void aCameraPhotoIsCroppedThenUploaded() throws Exception {
        HomeActivity home = meTab("2019010101", "123456");
        String before = serverUser("2019010101").get("headimg").getAsString();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowActivity.IntentForResult camera = avatarChoice(home, R.id.cb_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The CameraCache folder is emptied so that only files made in this test are found there.
        File shot = new File(android.os.Environment.getExternalStorageDirectory(), "CameraCache");
        shot.mkdirs();
        for (File f : shot.listFiles()) f.delete();
        // The camera is answered with RESULT_OK and no data intent; the fragment then starts a
        // crop.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // EXTRA_OUTPUT names the file the crop must write; three bytes are written there before
        // the crop is reported done.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, null);
        assertNotEquals(before, newAvatar(before));
    }

    @Test
    public void bindingAsksForTheLoginPasswordFirst() throws Exception {
        HomeActivity home = meTab("2019010101", "123456");
        click(me(home).findViewById(R.id.apple_phone_rel));
        Dialog check = latestDialog();
        // With the password field empty, the toast is checked right after the tap with no wait.
        click(check.findViewById(R.id.tv_ensure));
        assertEquals("请输入登录密码", toastText());
        ((EditText) check.findViewById(R.id.pwd_edit)).setText("000000");
        click(check.findViewById(R.id.tv_ensure));
        // 000000 differs from the login password 123456, so this answer comes back only after a
        // round trip, hence the wait.
        waitUntil(() -> "密码错误".equals(toastText()));

        ((EditText) check.findViewById(R.id.pwd_edit)).setText("123456");
        click(check.findViewById(R.id.tv_ensure));
        // With the right password, BindPhoneActivity is started and the dialog must have closed.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(!check.isShowing());
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheGuestView() throws Exception {
        HomeActivity home = meTab("2019010101", "123456");
        click(me(home).findViewById(R.id.tv_loginout));
        waitUntil(() -> "游客登录".equals(textOf(me(home).findViewById(R.id.tv_professional))));
        // After logout the token is gone from ACache and the school selector row is shown, as for
        // a guest.
        assertNull(ACache.get(home).getAsString("token"));
        assertEquals(View.VISIBLE, me(home).findViewById(R.id.lin_select_school).getVisibility());
    }

    @Test
    public void aGuestChoosesASchoolAndChecksForUpdates() {
        olderSchool();
        HomeActivity home = olderTab(4);
        click(me(home).findViewById(R.id.lin_select_school));
        Dialog schools = latestDialog();
        click(schools.findViewById(R.id.rel_hj));
        click(schools.findViewById(R.id.check_ok));
        assertEquals("示例乙校", textOf(me(home).findViewById(R.id.tv_school)));
        // Picking rel_hj and confirming shows the school name and stores a base path ending in
        // /HJ_APP under acahe_base_path.
        assertTrue(SharepreferenceUtils.getPrefString(home, "acahe_base_path", "").endsWith("/HJ_APP"));

        click(me(home).findViewById(R.id.rel_checkupdate));
        waitUntil(() -> "当前已是最新版本".equals(toastText()));
    }

    @Test
    public void aProfileWithoutAPhoneOpensBindPhone() throws Exception {
        olderLogin("2019010102", "654321");
        HomeActivity home = olderTab(4);
        // Logging in as 2019010102 and opening the tab must start BindPhoneActivity with no tap.
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionLeadsToLogin() throws Exception {
        olderLogin("2019010101", "123456");
        // The server is reset after login, so the tab's requests go out with the token from before
        // the reset.
        SERVER.reset();
        HomeActivity home = olderTab(4);
        waitUntil(() -> ACache.get(home).getAsString("token") == null);
        Intent next = nextStarted(home);
        while (!next.getComponent().getClassName().equals(LoginActivity.class.getName())) next = nextStarted(home);
    }
}

package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.user.fragment.UserCenterFragmen;

import org.junit.Test;

/** The older version's bindings: phone, parent's phone and mail; the code goes only to the phone or mail, the server checks it. */
public class BindPhoneActivityTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        // The 300 ms sleep lets background replies come back; idling the main looper then runs
        // their callbacks while this test's screens are still open.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View me(HomeActivity home) {
        // Finds the "Me" tab's view among the home screen's fragments, failing the test if that
        // tab isn't there.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UserCenterFragmen) return f.getView();
        throw new AssertionError();
    }

    /** "Me" row -> password check -> the bind screen. */
    private static Activity bindScreen(HomeActivity home, int row) throws Exception {
        // Waits until the profile has loaded (nickname non-empty) before tapping one of its rows.
        waitUntil(() -> textOf(me(home).findViewById(R.id.tv_nickname)).length() > 0);
        click(me(home).findViewById(row));
        Dialog check = latestDialog();
        ((EditText) check.findViewById(R.id.pwd_edit)).setText("123456");
        click(check.findViewById(R.id.tv_ensure));
        return follow(nextStarted(home));
    }

    /** Sends a code, types a wrong one (refused by the server, the screen says so), then the right one. */
    private static void bind(Activity a, int to, String value, int send, int code, int ok, String refused) {
        type(a, to, value);
        // The send button's label is saved so the wait below can tell the countdown has begun.
        String idle = textOf(a.findViewById(send));
        click(a.findViewById(send));
        // the countdown starts once the code is sent
        waitUntil(() -> SERVER.lastCode(value) != null && !idle.equals(textOf(a.findViewById(send))));
        // Prefixing "x" makes the code certainly wrong; the screen must stay open after the
        // refusal, then the real code finishes it.
        type(a, code, "x" + SERVER.lastCode(value));
        click(a.findViewById(ok));
        waitUntil(() -> refused.equals(toastText()));
        assertTrue(!a.isFinishing());
        type(a, code, SERVER.lastCode(value));
        click(a.findViewById(ok));
        waitUntil(a::isFinishing);
    }

    @Test
    public void aStudentWithoutAPhoneBindsOneThatTheProfileThenShows() throws Exception {
        olderLogin("2019010102", "654321");
        HomeActivity home = olderTab(4);
        // For this account without a phone, opening the "Me" tab has already started the
        // phone-binding screen, so no tap is needed.
        Activity a = follow(nextStarted(home));
        type(a, R.id.et_tel, "13800000009");
        // Submitting before any code is typed is refused on the screen itself.
        click(a.findViewById(R.id.tv_findpwd));
        assertEquals("请输入验证码", toastText());
        bind(a, R.id.et_tel, "13800000009", R.id.tv_tel_code, R.id.et_code, R.id.tv_findpwd, "验证码错误");
        assertEquals("绑定成功", toastText());
        assertEquals("13800000009", serverUser("2019010102").get("tel").getAsString());

        HomeActivity again = olderTab(4);
        waitUntil(() -> "13800000009".equals(textOf(me(again).findViewById(R.id.user_phone))));
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() throws Exception {
        olderLogin("2019010102", "654321");
        Activity a = follow(nextStarted(olderTab(4)));
        // Ten digits is not a valid phone number, so no code is sent.
        type(a, R.id.et_tel, "1380000000");
        click(a.findViewById(R.id.tv_tel_code));
        assertEquals("请输入正确的手机号码", toastText());
        // This number is already bound to the other account, so the server refuses even with the
        // right code.
        type(a, R.id.et_tel, "13800000001");
        String idle = textOf(a.findViewById(R.id.tv_tel_code));
        click(a.findViewById(R.id.tv_tel_code));
        waitUntil(() -> SERVER.lastCode("13800000001") != null && !idle.equals(textOf(a.findViewById(R.id.tv_tel_code))));
        type(a, R.id.et_code, SERVER.lastCode("13800000001"));
        click(a.findViewById(R.id.tv_findpwd));
        // Waits for the progress dialog to close; the screen stays open and the account's tel
        // stays empty.
        waitUntil(() -> !latestDialog().isShowing());
        assertTrue(!a.isFinishing());
        assertEquals("", serverUser("2019010102").get("tel").getAsString());
    }

    @Test
    public void aParentsPhoneIsBound() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = olderTab(4);
        Activity a = bindScreen(home, R.id.apple_family_id_rel);
        bind(a, R.id.et_tel_parent, "13700000007", R.id.tv_yan_code, R.id.et_yan_code, R.id.tv_bind_parent, "验证码错误");
        // A parent's phone is stored in hometel, not tel.
        assertEquals("13700000007", serverUser("2019010101").get("hometel").getAsString());
        HomeActivity again = olderTab(4);
        waitUntil(() -> "13700000007".equals(textOf(me(again).findViewById(R.id.tv_bindParenttel))));
    }

    @Test
    public void aMailIsBound() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = olderTab(4);
        Activity a = bindScreen(home, R.id.bind_mailbox_rel);
        // An address without a domain is refused before any code is sent.
        type(a, R.id.et_mail, "li@");
        click(a.findViewById(R.id.tv_send_mail));
        assertEquals("邮箱格式错误,请重新输入", toastText());
        // A wrong mail code is reported as a failed binding, not as a wrong code as on the phone
        // screens.
        bind(a, R.id.et_mail, "li.ming@example.org", R.id.tv_send_mail, R.id.et_code, R.id.tv_bind_mail, "绑定失败");
        HomeActivity again = olderTab(4);
        waitUntil(() -> "li.ming@example.org".equals(textOf(me(again).findViewById(R.id.tv_email))));
    }
}

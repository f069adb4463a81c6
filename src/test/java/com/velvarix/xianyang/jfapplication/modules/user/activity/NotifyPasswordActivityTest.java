/*
 * Tests NotifyPasswordActivity as reached from the UserCenterFragmen tab. fromMe() logs in, opens
 * tab 4, waits for the profile nickname and taps the given row. change() fills the three fields
 * and taps modify. One test changes the password and logs in with the new one. The other checks
 * two local refusals and a wrong old password that the server rejects. PaymentPipelineActivityTest
 * reuses fromMe.
 */
package com.velvarix.xianyang.jfapplication.modules.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.user.fragment.UserCenterFragmen;

import org.junit.Test;

/** The older version's password change (signed /updatepassword), opened from the "me" tab. */
public class NotifyPasswordActivityTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        // The sleep lets background replies post, and idling the main looper runs them before the
        // next test starts.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a screen from the logged-in "me" tab by its row. */
    static Activity fromMe(int row) throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = olderTab(4);
        View me = null;
        // With no UserCenterFragmen attached, me stays null and the wait below throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof UserCenterFragmen) me = f.getView();
        // The lambda needs an effectively final copy, because me is reassigned in the loop.
        View m = me;
        // A non-empty nickname shows the profile has loaded, so the row is tapped on a filled
        // page.
        waitUntil(() -> textOf(m.findViewById(R.id.tv_nickname)).length() > 0);
        click(m.findViewById(row));
        // Returns the activity that the row started, not the home.
        return follow(nextStarted(home));
    }

    private static void change(Activity a, String old, String pwd, String again) {
        type(a, R.id.et_old_pwd, old);
        type(a, R.id.et_new_pwd, pwd);
        type(a, R.id.et_more_new_old, again);
        click(a.findViewById(R.id.tv_modify));
    }

    @Test
    public void theUserChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
        Activity a = fromMe(R.id.notify_password_rel);
        change(a, "123456", "abc123", "abc123");
        waitUntil(() -> "修改成功！".equals(toastText()));
        // On success the screen closes itself.
        assertTrue(a.isFinishing());
        // Logging in with the new password shows the server stored it.
        olderLogin("2019010101", "abc123");
    }

    @Test
    public void mismatchedNewPasswordsAndAWrongOldOneAreRefused() throws Exception {
        Activity a = fromMe(R.id.notify_password_rel);
        change(a, "123456", "abc123", "abc124");
        // The toast is asserted right after the click with no wait, so this refusal happens before
        // any request.
        assertEquals("两次输入的密码不一致", toastText());
        change(a, "123456", "123456", "123456");
        // A new password equal to the old one is also refused locally.
        assertEquals("新密码和旧密码相同~", toastText());

        change(a, "000000", "abc123", "abc123");
        // The wrong old password goes to the server. After no dialog is showing, the screen must
        // still be open and the server's password must be unchanged.
        waitUntil(() -> latestDialog() == null || !latestDialog().isShowing());
        assertFalse(a.isFinishing());
        assertEquals("123456", serverUser("2019010101").get("password").getAsString());
    }
}

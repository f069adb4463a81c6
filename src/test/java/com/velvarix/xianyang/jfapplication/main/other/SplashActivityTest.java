/*
 * Tests the splash screen's routing. On a first start it shows the privacy dialog: agreeing
 * records the first launch and opens login, while cancelling closes without starting anything. On
 * later starts it picks the next screen from saved state. No school leads to login, a chosen
 * school or a saved mid leads to the main screen, and a logged-in session leads to the school's
 * merchant web page with TYPE 1.
 */
package com.velvarix.xianyang.jfapplication.main.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.constant.SchoolTyle;
import com.velvarix.xianyang.jfapplication.main.login.activity.LoginActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class SplashActivityTest extends JobSupport {

    @Test
    public void firstStartAsksForPrivacyAndAgreeingOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing sets the first-launch value to 1 and moves on to login.
        click(dialog.findViewById(R.id.tv_agree));
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals(1, SpHelper.Companion.getFirstLaunch());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingThePrivacyDialogCloses() {
        SplashActivity splash = start(SplashActivity.class);
        click(latestDialog().findViewById(R.id.tv_cancel));
        assertTrue(splash.isFinishing());
        // Nothing was started, so cancelling does not fall through to login.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void laterStartsRouteBySavedSession() {
        // With privacy already agreed, each start below goes straight to routing.
        SpHelper.Companion.setPrivacyAgreed();
        // no school chosen yet: login
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        // a school chosen, no one logged in: the main screen as a visitor
        SpHelper.Companion.putValue(SpHelper.Companion.getSchoolKey(), SchoolTyle.SXFZ);
        // The school is set both in saved preferences and in the Constants singleton before the
        // next start.
        com.velvarix.xianyang.jfapplication.constant.Constants.INSTANCE.setSchool_Type(SchoolTyle.SXFZ);
        assertEquals(MainActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
        // a merchant's mid saved by the web page: the main screen
        SpHelper.Companion.setMid("M001");
        assertEquals(MainActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void aLoggedInStartGoesToTheMerchantPageOfTheSchool() {
        SpHelper.Companion.setPrivacyAgreed();
        // Login stores the session; its intent to MainActivity is checked but not followed.
        Intent main = login(1, "2019010101", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(PublicWebViewActivity.class.getName(), next.getComponent().getClassName());
        // TYPE 1 makes the web screen hide its title bar, as the web-view test shows.
        assertEquals(1, next.getIntExtra("TYPE", 0));
        // Only the SF_merchant part of the merchant page address is checked.
        assertTrue(next.getStringExtra("key_url").contains("SF_merchant"));
    }
}

/*
 * Tests the main screen's tab host, its centre button, the checks it makes on start and the
 * back-press exit. The tab test uses only to require exactly one fragment of each type, proving
 * that switching tabs reuses fragments by showing and hiding them rather than adding new ones. The
 * start test shows the order of checks: an account with no bound phone is sent to bind one first,
 * and a user with a phone but an empty pay password is sent to set one in mode "1".
 */
package com.velvarix.xianyang.jfapplication.main.other;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.TestActivity;
import com.velvarix.xianyang.jfapplication.main.home.fragment.HomeFragment;
import com.velvarix.xianyang.jfapplication.main.login.activity.BindPhoneActivity;
import com.velvarix.xianyang.jfapplication.main.me.activity.SetPayPwdActivity;
import com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragment;
import com.velvarix.xianyang.jfapplication.main.message.fragment.MessageFragment;
import com.velvarix.xianyang.jfapplication.main.term.ui.TermFragment;

import org.junit.Test;

public class MainActivityTest extends JobSupport {

    private static MainActivity loggedIn() throws Exception {
        return (MainActivity) follow(login(1, "2019010101", "123456"));
    }

    /** The one fragment of this type the screen holds. */
    private static Fragment only(FragmentManager fm, Class<?> type) {
        // Loops over every fragment, so a second match fails assertNull, and assertNotNull fails
        // if nothing matched.
        Fragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (!type.isInstance(f)) continue;
            assertNull(found);
            found = f;
        }
        assertNotNull(found);
        return found;
    }

    @Test
    public void tabsAddEachFragmentOnceAndThenShowIt() throws Exception {
        MainActivity main = loggedIn();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = only(fm, HomeFragment.class);
        assertTrue(home.isVisible());
        click(main.findViewById(R.id.second));
        Fragment message = only(fm, MessageFragment.class);
        assertTrue(message.isVisible() && home.isHidden());
        click(main.findViewById(R.id.third));
        Fragment term = only(fm, TermFragment.class);
        assertTrue(term.isVisible() && message.isHidden());
        click(main.findViewById(R.id.fouth));
        assertTrue(only(fm, MeFragment.class).isVisible() && term.isHidden());
        click(main.findViewById(R.id.first));
        assertTrue(home.isVisible());
        click(main.findViewById(R.id.second));
        // assertSame checks that the very same instances survive a full tour of the tabs.
        assertSame(home, only(fm, HomeFragment.class));
        assertSame(message, only(fm, MessageFragment.class));
        assertTrue(message.isVisible() && home.isHidden());
    }

    @Test
    public void centreButtonOpensTheTestPage() throws Exception {
        MainActivity main = loggedIn();
        click(main.findViewById(R.id.center));
        assertEquals(TestActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void startAsksForAMissingPhoneThenForAMissingPayPassword() throws Exception {
        // The second account has no bound phone. Its login is stored but not followed; a fresh
        // MainActivity must then start the bind screen.
        login(1, "2019010102", "654321");
        assertEquals(BindPhoneActivity.class.getName(), nextStarted(start(MainActivity.class)).getComponent().getClassName());
        // Emptying the first account's pay password on the server makes its next start route to
        // setting one.
        serverUser("2019010101").addProperty("paypassword", "");
        Intent next = nextStarted(loggedIn());
        assertEquals(SetPayPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity main = loggedIn();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows the prompt toast.
        assertEquals("再按一次退出程序", toastText());
        assertFalse(main.isFinishing());
        // The second press comes with no time advanced, well inside two seconds, so it closes the
        // screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}

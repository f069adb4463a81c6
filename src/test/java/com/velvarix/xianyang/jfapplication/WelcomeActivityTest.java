/*
 * Robolectric tests of the entry screens on the JobSupport base. They cover WelcomeActivity
 * starting HomeActivity, HomeActivity's five-tab FixedIndicatorView driving an SViewPager, the
 * badge on the third tab, an EventBus event that sends the pager back to page 0, and the back-key
 * exit toast.
 */
package com.velvarix.xianyang.jfapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;

import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.velvarix.xianyang.jfapplication.modules.message.fragment.MessageFragment;

import org.junit.Test;

/** The older version's start: WelcomeActivity opens HomeActivity, whose five tabs switch its pages. */
public class WelcomeActivityTest extends JobSupport {

    @Test
    public void welcomeOpensHomeWithFiveTabsAndATapSwitchesThePage() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The cast fails the test if the welcome screen starts anything other than HomeActivity.
        HomeActivity home = (HomeActivity) follow(nextStarted(welcome));

        FixedIndicatorView tabs = home.findViewById(R.id.tabmain_indicator);
        SViewPager pager = home.findViewById(R.id.tabmain_viewPager);
        assertEquals(5, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        // Tab index 2 is the third of five. The pager is expected to follow it, and the
        // MessageFragment on that page to report itself visible through getUserVisibleHint.
        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageFragment && f.getUserVisibleHint()));
    }

    @Test
    public void theMessageTabCarriesTheBadgeAndEvent1002ReturnsToTheHomeTab() {
        HomeActivity home = start(HomeActivity.class);
        FixedIndicatorView tabs = home.findViewById(R.id.tabmain_indicator);
        SViewPager pager = home.findViewById(R.id.tabmain_viewPager);
        int red = home.getColor(R.color.red);
        // The bv_1 badge on tab 2 is filled with R.color.red, while tab 0's badge background is
        // not a plain ColorDrawable.
        assertEquals(red, ((ColorDrawable) tabs.getChildAt(2).findViewById(R.id.bv_1).getBackground()).getColor());
        assertFalse(tabs.getChildAt(0).findViewById(R.id.bv_1).getBackground() instanceof ColorDrawable);

        click(tabs.getChildAt(1));
        assertTrue(shownText(pager).contains("校园圈"));
        // Code 1002 with an empty payload goes to the default EventBus. The assertion right after
        // it runs without idling the looper, so the page switch must already have happened when
        // post returns.
        EventBus.getDefault().post(new EventBusBaseDto(1002, ""));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backOnlyWarnsUntilTheTwoSecondsAreOver() {
        HomeActivity home = start(HomeActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press returns false and shows R.string.exittoast. After 2100 ms, past the
        // two-second window, a second press shows a second toast instead of finishing, so the
        // count is 2 and the activity stays open.
        assertFalse(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.exittoast), toastText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }
}

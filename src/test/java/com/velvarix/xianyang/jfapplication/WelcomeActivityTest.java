package com.velvarix.xianyang.jfapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.velvarix.xianyang.jfapplication.modules.message.fragment.MessageFragment;

import org.junit.Test;

/** The older version's start: WelcomeActivity opens HomeActivity, whose five tabs switch its pages. */
public class WelcomeActivityTest extends JobSupport {

    @Test
    public void welcomeOpensHomeWithFiveTabsAndATapSwitchesThePage() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        HomeActivity home = (HomeActivity) follow(nextStarted(welcome));

        FixedIndicatorView tabs = home.findViewById(R.id.tabmain_indicator);
        SViewPager pager = home.findViewById(R.id.tabmain_viewPager);
        assertEquals(5, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        click(tabs.getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MessageFragment && f.getUserVisibleHint()));
    }
}

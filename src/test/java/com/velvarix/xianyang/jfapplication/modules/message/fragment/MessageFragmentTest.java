/*
 * Exercises the messages tab inside HomeActivity and the message detail screen against the test
 * server. The list test opens tab 2, finds the MessageFragment's view, reads its rows and opens
 * one. It then checks that the server recorded that message as read. The notice test opens the
 * detail screen directly with a push origin, and settle() drains replies after each test.
 */
package com.velvarix.xianyang.jfapplication.modules.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.message.activity.MessageDetailActivity;

import org.junit.Test;

/** The older version's messages tab (/messageList) and a message's page (/messageDetail). */
public class MessageFragmentTest extends JobSupport {

    /** Lets the screens' last answers arrive while they are still open (a late one would reach the next test). */
    @org.junit.After
    public void settle() throws Exception {
        // The sleep gives background replies time to post, and idling the main looper then runs
        // what they posted.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesAreListedNewestFirstAndOneOpensAndIsThenRead() throws Exception {
        olderLogin("2019010101", "123456");
        // Tab index 2 is expected to hold the MessageFragment found below.
        HomeActivity home = olderTab(2);
        View tab = null;
        // If several MessageFragments are attached, the last one wins; with none, tab stays null
        // and the next statement throws.
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments())
            if (f instanceof MessageFragment) tab = f.getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pfl_msg)).getRefreshableView();
        // The extra 1 is the pull-to-refresh header row, so two messages are expected and position
        // 2 is the second of them.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("缴费提醒", textOf(row.findViewById(R.id.tv_title)));
        assertEquals("您有待缴费项目，请及时缴费。", textOf(row.findViewById(R.id.tv_content)));
        // iv_readed is visible on this row before the message is opened.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_readed).getVisibility());

        // Clicking position 2 opens that message; its server id is 1, as the readMessages check
        // shows.
        shadowOf(list).performItemClick(2);
        Activity detail = follow(nextStarted(home));
        waitUntil(() -> "缴费提醒".equals(textOf(detail.findViewById(R.id.tv_title))));
        assertEquals("您有待缴费项目，请及时缴费。", textOf(detail.findViewById(R.id.tv_content)));
        // Opening the detail makes the server add the message id to the user's readMessages, which
        // is checked here at index 0.
        assertEquals("1", serverUser("2019010101").getAsJsonArray("readMessages").get(0).getAsString());
    }

    @Test
    public void openedFromANoticeItShowsTheNewestMessage() throws Exception {
        olderLogin("2019010101", "123456");
        // No message is passed in; the push origin alone leads the screen to the newest message,
        // as the title wait shows.
        Activity detail = start(MessageDetailActivity.class, new Intent().putExtra("from", "push"));
        waitUntil(() -> "系统维护".equals(textOf(detail.findViewById(R.id.tv_title))));
        assertEquals("2024-09-20 18:00:00", textOf(detail.findViewById(R.id.tv_time)));
    }
}

/*
 * Tests the Message tab's two pages, news and messages, which live as child fragments of the
 * fragment tagged "message". page logs in, opens the tab and keeps the MainActivity in the main
 * field for later navigation checks. rows waits for an adapter count, scrolls and lets layout
 * settle, so that view holders exist before they are read. Paging is checked by adding copies of a
 * news item on the server and dragging the refresh layout up and down. The detail screen is
 * checked through the HTML it hands to its WebView.
 */
package com.velvarix.xianyang.jfapplication.main.message.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.message.activity.MessageDetailActivity;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.main.other.PublicWebViewActivity;

import org.junit.Test;

import java.time.Duration;

public class MessageFragmentTest extends JobSupport {
    /**
     * Set by page; a test that never calls page leaves it null.
     */
    private MainActivity main;

    /** Logs in, opens the Message tab and returns its page of this type. */
    private <T extends Fragment> T page(Class<T> type) throws Exception {
        main = (MainActivity) follow(login(1, "2019010101", "123456"));
        click(main.findViewById(R.id.second));
        // Searches only the message host's child fragments for an instance of the type.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("message").getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        // With no page of that type, the test fails and names the class.
        throw new AssertionError(type);
    }

    /** The page's list once it holds this many rows, laid out at this position. */
    private static RecyclerView rows(Fragment page, int count, int position) {
        RecyclerView rec = page.getView().findViewById(R.id.rec);
        // Waits on the adapter count rather than on child views, since rows off the screen are not
        // laid out.
        waitUntil(() -> rec.getAdapter().getItemCount() == count);
        rec.scrollToPosition(position);
        // scrollToPosition only requests a layout. Idling the looper for 100 ms lets the layout
        // happen, so findViewHolderForAdapterPosition can find the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rec;
    }

    private static View row(RecyclerView rec, int position) {
        // A row that is not laid out has no holder, and this throws a NullPointerException;
        // callers go through rows first.
        return rec.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView rec, int position) {
        return textOf(row(rec, position).findViewById(R.id.tv_name));
    }

    /** A finger drag of dy pixels over the page's refresh layout. */
    private static void pull(Fragment page, float dy) {
        View layout = page.getView().findViewById(R.id.dw);
        long t = SystemClock.uptimeMillis();
        // Starts at y 300, moves half the drag, then the full drag, and lifts there. A negative dy
        // drags upward (load more); a positive dy drags downward (refresh).
        float[] ys = {300, 300 + dy / 2, 300 + dy, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // All events share the down time t and are 10 ms apart.
        for (int i = 0; i < 4; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
    }

    @Test
    public void newsAndMessagesTabsAndANewsRowOpensItsPage() throws Exception {
        NoticeFragment news = page(NoticeFragment.class);
        TabLayout tabs = main.findViewById(R.id.tb);
        assertEquals("新闻", tabs.getTabAt(0).getText().toString());
        assertEquals("消息", tabs.getTabAt(1).getText().toString());
        RecyclerView rec = rows(news, 2, 0);
        assertEquals("关于2024-2025学年缴费的通知", title(rec, 0));
        click(row(rec, 0));
        Intent web = nextStarted(main);
        assertEquals(PublicWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The news row's image address is passed to the web screen under key_url.
        assertEquals(SERVER.baseUrl() + "files/news1.png", web.getStringExtra("key_url"));
    }

    @Test
    public void newsPagesLoadMoreAndRefreshFromTheFirstPage() throws Exception {
        JsonArray all = SERVER.state().getAsJsonArray("news");
        // Eleven copies of the second item, titled 通知3 to 通知13, join the two originals: 13 items,
        // so a first page of ten leaves three for the next load.
        for (int i = 3; i <= 13; i++) {
            JsonObject n = all.get(1).getAsJsonObject().deepCopy();
            n.addProperty("title", "通知" + i);
            all.add(n);
        }
        NoticeFragment news = page(NoticeFragment.class);
        // Scrolling to row 9 reaches the end of the first page of ten before dragging up.
        rows(news, 10, 9);
        pull(news, -400);
        // After loading more, row 12 is the last copy added.
        assertEquals("通知13", title(rows(news, 13, 12), 12));
        // Renaming the first server item shows only after a refresh.
        all.get(0).getAsJsonObject().addProperty("title", "新的通知");
        rows(news, 13, 0);
        pull(news, 400);
        // The refresh drops back to a single page of ten, with the renamed item on top.
        assertEquals("新的通知", title(rows(news, 10, 0), 0));
    }

    @Test
    public void aMessageRowOpensItsDetailWithImagesFittedToTheWidth() throws Exception {
        JsonObject first = SERVER.state().getAsJsonArray("messages").get(0).getAsJsonObject();
        // A 600-wide image in the content lets the test check that the detail screen rewrites
        // image sizes.
        first.addProperty("content", "<p>您有待缴费项目</p><img src=\"a.png\" width=\"600\">");
        RecyclerView rec = rows(page(MessageSubFragment.class), 2, 0);
        assertEquals("系统维护", title(rec, 0));
        // The row shows only the text of the HTML content; the image adds no text.
        assertEquals("您有待缴费项目", textOf(row(rec, 1).findViewById(R.id.tv_content)));
        click(row(rec, 1));
        MessageDetailActivity detail = (MessageDetailActivity) follow(nextStarted(main));
        assertEquals("缴费提醒", textOf(detail.findViewById(R.id.tvTopbarTitle)));
        WebView web = detail.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>您有待缴费项目</p>"));
        // The fixed width is replaced so images fit the WebView's width.
        assertTrue(html.contains("width=\"100%\" height=\"auto\""));
    }

    @Test
    public void aMessageThatIsGoneShowsTheServersMessage() {
        // Started directly with id 99, for which the server has no message.
        start(MessageDetailActivity.class, new Intent().putExtra("id", "99").putExtra("title", "旧消息"));
        waitUntil(() -> "消息不存在".equals(toastText()));
    }
}

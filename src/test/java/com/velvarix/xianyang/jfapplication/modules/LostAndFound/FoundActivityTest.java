/*
 * Exercises the lost-and-found screens (list tabs, posting a found item, claiming one) against the
 * "olderCampus" found array in the server's state. found(id) fetches an item by findid so tests
 * can check what the screens wrote. first and withText search a view tree depth-first, which
 * reaches views inside list rows, dialogs and popups that have no useful id. slowClick waits past
 * the posting screen's double-click guard so repeated submits are not dropped.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.widght.ShowPictrueActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class FoundActivityTest extends JobSupport {

    /**
     * Returns null when no item has that findid.
     */
    static JsonObject found(int id) {
        for (com.google.gson.JsonElement e : SERVER.state().getAsJsonObject("olderCampus").getAsJsonArray("found"))
            if (e.getAsJsonObject().get("findid").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /**
     * Checks v itself before its children, so the first match in pre-order wins; null if nothing
     * matches.
     */
    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = first(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    public static TextView withText(View v, String text) {
        // Only an exact match of the whole shown text counts.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** FoundAddActivity drops a click within 800 ms of the last one (ViewUtils.isDoubleClick). */
    static void slowClick(View v) throws InterruptedException {
        // 820 ms leaves a 20 ms margin over the 800 ms window, so the click is not taken as a
        // repeat.
        Thread.sleep(820);
        click(v);
    }

    @Test
    public void listsUnclaimedClaimedAndExpiring() throws Exception {
        olderLogin("2019010101", "123456");
        FoundActivity a = start(FoundActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("黑色钱包"));
        ((ViewPager) a.findViewById(R.id.fragment_swzl_viewPager)).setCurrentItem(1);
        waitUntil(() -> shownText(root).contains("学生证"));
        View row = withText(root, "学生证");   // a claimed item shows who claimed it, read-only
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ((ListView) row.getParent()).performItemClick(row, ((ListView) row.getParent()).getPositionForView(row), 0);
        Activity claimed = follow(nextStarted(a));
        waitUntil(() -> "赵雪".equals(textOf(claimed.findViewById(R.id.et_zlrxm))));
        assertEquals("2019010102", textOf(claimed.findViewById(R.id.et_study_number)));
        assertEquals("2024-05-08", textOf(claimed.findViewById(R.id.tv_rltime)));
        ((ViewPager) a.findViewById(R.id.fragment_swzl_viewPager)).setCurrentItem(0);
        // This entry opens the list of items about to expire, which includes the wallet.
        click(a.findViewById(R.id.tv_gq_content));
        Activity late = follow(nextStarted(a));
        waitUntil(() -> shownText(late.getWindow().getDecorView()).contains("黑色钱包"));
    }

    @Test
    public void postsFoundItemWithPicture() throws Exception {
        olderLogin("2019010101", "123456");
        FoundAddActivity a = start(FoundAddActivity.class);
        // An empty form is refused first with the title prompt.
        click(a.findViewById(R.id.tv_submit_sw));
        assertEquals("请输入标题", toastText());
        type(a, R.id.et_sw_title, "校园卡");
        type(a, R.id.et_sw_describe, "姓名李四");
        type(a, R.id.tv_pick_address, "操场");
        type(a, R.id.tv_contact, "李明");
        // Title, description, place and contact alone are not enough; at least one of phone,
        // WeChat or QQ is needed.
        slowClick(a.findViewById(R.id.tv_submit_sw));
        assertEquals("请至少输入一个联系方式（手机，微信，QQ）~", toastText());
        slowClick(a.findViewById(R.id.tv_pick_time));
        // Picks day 1 in the date dialog, so the field must read a year-month with day 01.
        click(withText(latestDialog().getWindow().getDecorView(), "1"));
        String day = textOf(a.findViewById(R.id.tv_pick_time));
        assertTrue(day, day.matches("\\d{4}-\\d{2}-01"));
        // a picture from the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first ImageView in the nine-grid is its add-picture button; cb_photo in the popup
        // chooses the album.
        click(first(a.findViewById(R.id.ng_pic), ImageView.class));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cb_photo));
        Intent picker = nextStarted(a);
        // A real 40 by 40 PNG is written to the cache so the screen has an actual file to read and
        // upload.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "found.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        // The album result carries the chosen paths under EXTRA_RESULT_SELECTION; one picture then
        // reads as 1 of a maximum of 3.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths));
        assertEquals("1/3", textOf(a.findViewById(R.id.tv_img_count)));
        type(a, R.id.et_wechat, "liming01");
        slowClick(a.findViewById(R.id.tv_submit_sw));
        waitUntil(a::isFinishing);
        assertEquals("感谢您的举手之劳，请等待失主联系~", toastText());
        // The new item is expected to get findid 3, with the picked date stored as findtime.
        JsonObject added = found(3);
        assertEquals("校园卡", added.get("findname").getAsString());
        assertEquals(day, added.get("findtime").getAsString());
        assertTrue(added.get("image").getAsString().contains("/files/"));
        FoundActivity list = start(FoundActivity.class);
        waitUntil(() -> shownText(list.getWindow().getDecorView()).contains("校园卡"));
    }

    @Test
    public void claimsItemAndShowsPictures() throws Exception {
        olderLogin("2019010101", "123456");
        // Item 1 is the wallet; submitting an empty claim is refused with the claimant-name
        // prompt.
        LostAndFoundDetailActivity a = start(LostAndFoundDetailActivity.class, new Intent().putExtra("id", 1));
        waitUntil(() -> "黑色钱包".equals(textOf(a.findViewById(R.id.tv_detail_title))));
        assertEquals("第一食堂二楼", textOf(a.findViewById(R.id.tv_address)));
        click(a.findViewById(R.id.tv_submit_rl));
        assertEquals("请输入认领人姓名", toastText());
        ImageView page = first(a.findViewById(R.id.roll_view_pager), ImageView.class);
        click(page);
        Intent pics = nextStarted(a);
        assertEquals(ShowPictrueActivity.class.getName(), pics.getComponent().getClassName());
        // The picture viewer receives the item's two pictures as the "piclist" extra.
        assertEquals(2, ((ArrayList<?>) pics.getSerializableExtra("piclist")).size());
        type(a, R.id.et_zlrxm, "李明");
        type(a, R.id.et_study_number, "13800000001");
        clickAgain(a.findViewById(R.id.tv_submit_rl));
        waitUntil(a::isFinishing);
        assertEquals("认领完毕", toastText());
        // A finished claim sets status to 1 and records the claimant as backname.
        assertEquals(1, found(1).get("status").getAsInt());
        assertEquals("李明", found(1).get("backname").getAsString());
    }
}

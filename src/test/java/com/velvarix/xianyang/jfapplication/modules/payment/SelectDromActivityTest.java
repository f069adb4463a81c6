/*
 * Drives SelectDromActivity through each picker screen it starts: the type list, the building map,
 * the floor list, the room list and, from the room list, the bunk list. Every pick is expected to
 * finish its screen and hand the choice back. open() logs in and caches the grade the screen
 * reads. One test opens the screen without that cache, and another uses an account whose dorm fee
 * is unpaid.
 */
package com.velvarix.xianyang.jfapplication.modules.payment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.activity.SelectDromActivity;
import com.velvarix.xianyang.jfapplication.modules.user.activity.UserDormActivity;
import com.velvarix.xianyang.jfapplication.utils.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SelectDromActivityTest extends JobSupport {

    /**
     * Waits until the adapter exists and has a row at position, clicks that row, then waits for
     * the picker to finish, so later assertions read the value it handed back.
     */
    static void pick(Activity a, int list, int position) {
        ListView l = a.findViewById(list);
        waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > position);
        l.performItemClick(null, position, position);
        waitUntil(a::isFinishing);
    }

    static SelectDromActivity open(String account, String password) throws Exception {
        olderLogin(account, password);
        // The identity in the server's user record keys that user's profile, whose grade is cached
        // next.
        String identity = serverUser(account).get("identity").getAsString();
        ACache.get(RuntimeEnvironment.getApplication()).put("grade", // as UserCenterFragmen caches it from the profile
                SERVER.state().getAsJsonObject("olderAccount").getAsJsonObject("profiles").getAsJsonObject(identity).get("grade").getAsString());
        return start(SelectDromActivity.class);
    }

    @Test
    public void choosesTypeBuildingFloorRoomAndBunk() throws Exception {
        SelectDromActivity a = open("2019010101", "123456");
        click(a.findViewById(R.id.tv_choose_type));
        // The room type, floor and bunk pickers share the lv_room_type list id.
        pick(follow(nextStarted(a)), R.id.lv_room_type, 0);
        assertEquals("4人间", textOf(a.findViewById(R.id.tv_roomtype)));
        click(a.findViewById(R.id.tv_lh));
        Activity map = follow(nextStarted(a));
        ViewGroup markers = map.findViewById(R.id.buildingmap);
        // The server offers exactly one building, so the map holds one marker.
        assertEquals(1, markers.getChildCount());
        // Tapping the marker returns the building directly; pick() is not used because the map is
        // not a list.
        click(markers.getChildAt(0));
        assertEquals("1号楼", textOf(a.findViewById(R.id.tv_lh)));
        click(a.findViewById(R.id.rel_choose_lc));
        pick(follow(nextStarted(a)), R.id.lv_room_type, 0);
        assertEquals("2", textOf(a.findViewById(R.id.tv_lc_contnet)));
        click(a.findViewById(R.id.rel_choose_room));
        Activity rooms = follow(nextStarted(a));
        pick(rooms, R.id.room_list, 0);
        assertEquals("201", textOf(a.findViewById(R.id.tv_roonnum)));
        // The bunk picker is started by the room list screen, not by a, yet the chosen bunk still
        // lands on a.
        pick(follow(nextStarted(rooms)), R.id.lv_room_type, 0);
        assertEquals("2", textOf(a.findViewById(R.id.tv_bednumber)));
        click(a.findViewById(R.id.tv_btn_ensure));
        waitUntil(a::isFinishing);
        assertEquals("选择宿舍成功", toastText());
        JsonArray fees = SERVER.state().getAsJsonObject("olderCampus").getAsJsonArray("dormFees");
        // Confirming adds a dorm fee on the server; its taskname is checked on the last entry.
        assertEquals("2019学年", fees.get(fees.size() - 1).getAsJsonObject().get("taskname").getAsString());
        // Reopening the user's dorm screen shows the saved bunk and room as the server returns
        // them.
        UserDormActivity mine = start(UserDormActivity.class);
        waitUntil(() -> "2".equals(textOf(mine.findViewById(R.id.tv_cw))));
        assertEquals("201", textOf(mine.findViewById(R.id.tv_roonnum)));
    }

    @Test
    public void opensBeforeTheGradeIsCached() throws Exception {
        olderLogin("2019010101", "123456");
        SelectDromActivity a = start(SelectDromActivity.class);
        // Without the cached grade, the screen must still stay open.
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void unpaidDormFeeStopsTheChoice() throws Exception {
        SelectDromActivity a = open("2019010102", "654321");
        // The unpaid fee is reported by a toast once, on open, after the server answers.
        waitUntil(() -> "请先缴纳2019学年住宿费".equals(toastText()));
        click(a.findViewById(R.id.tv_choose_type));
        // Later picks are refused at once with a different toast, and no picker starts.
        assertEquals("请缴完宿舍费用，再进行选择宿舍~", toastText());
    }
}

/*
 * Checks the dorm room screen. With a saved room it shows the building and room. A choice made
 * through the dialog's three chained spinners is sent to the server and saved in SpHelper,
 * including the meter id. With no saved room the dialog opens by itself. Submitting with only a
 * building picked closes the dialog and saves nothing.
 */
package com.velvarix.xianyang.jfapplication.main.me.activity;

import static com.velvarix.xianyang.jfapplication.main.me.fragment.MeFragmentTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.main.other.MainActivity;
import com.velvarix.xianyang.jfapplication.utils.SpHelper;

import org.junit.Test;

public class HouseActivityTest extends JobSupport {

    @Test
    public void theSavedRoomShowsAndANewChoiceIsSentSavedAndShown() throws Exception {
        MainActivity main = openMe(1, "2019010101", "123456", "李明");
        // Waits until the Me tab has stored a building name, so the room screen has a saved room
        // to show.
        waitUntil(() -> !SpHelper.Companion.getBuildName().isEmpty());
        click(row(main, 5));
        HouseActivity house = (HouseActivity) follow(nextStarted(main));
        assertEquals("1号楼", text(house, R.id.tv_area));
        assertEquals("201", text(house, R.id.tv_room));

        click(house.findViewById(R.id.flayoutRight));
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.sp_area) != null);
        Dialog dialog = latestDialog();
        pick(dialog.findViewById(R.id.sp_area), "2号楼");
        MaterialSpinner floors = dialog.findViewById(R.id.sp_floor);
        // Each spinner fills only after the one before it is picked: building 2 gives two floors,
        // and floor 1 gives two rooms.
        waitUntil(() -> floors.getItems().size() == 2);
        pick(floors, "1");
        MaterialSpinner rooms = dialog.findViewById(R.id.sp_room);
        waitUntil(() -> rooms.getItems().size() == 2);
        pick(rooms, "101");
        click(dialog.findViewById(R.id.btn_room_submit));
        // The toast joins building, floor and room: 2号楼 plus 1 plus 101.
        assertEquals("2号楼1101", toastText());
        waitUntil(() -> "2号楼".equals(text(house, R.id.tv_area)));
        assertEquals("1", text(house, R.id.tv_floor));
        // The new meter id is kept both on the server's dormitory record and in SpHelper.
        assertEquals("M2101", user(0).getAsJsonObject("dormitory").get("meterid").getAsString());
        assertEquals("M2101", SpHelper.Companion.getMeterId());
    }

    @Test
    public void withNoSavedRoomTheChoiceOpensAndAnUnfinishedOneIsNotSent() {
        login(1, "2019010102", "654321");
        HouseActivity house = start(HouseActivity.class);
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.sp_area) != null);
        Dialog dialog = latestDialog();
        pick(dialog.findViewById(R.id.sp_area), "1号楼");
        click(dialog.findViewById(R.id.btn_room_submit));
        // An unfinished choice closes the dialog but sends nothing. The user gets no dormitory,
        // the building name stays empty and the area label stays blank.
        assertFalse(dialog.isShowing());
        assertFalse(user(1).has("dormitory"));
        assertEquals("", SpHelper.Companion.getBuildName());
        assertEquals("", text(house, R.id.tv_area));
    }
}

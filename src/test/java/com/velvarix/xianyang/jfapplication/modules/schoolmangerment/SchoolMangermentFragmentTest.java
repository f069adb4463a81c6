/*
 * Checks the school-management tab of the home screen: its score row opens a web page built for
 * the logged-in student, and its timetable row opens a screen listing course, place, hours and
 * credits. scoresBySemester adds a third score to the student's server record and checks that
 * scores group under one heading per term.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvarix.xianyang.jfapplication.HomeActivity;
import com.velvarix.xianyang.jfapplication.JobSupport;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.common.WebViewActivity;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.activity.StudentMarkActivity;

import org.junit.Test;

public class SchoolMangermentFragmentTest extends JobSupport {

    @Test
    public void timetableAndScoresPage() throws Exception {
        olderLogin("2019010101", "123456");
        HomeActivity home = start(HomeActivity.class);
        ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.tabmain_viewPager)).setCurrentItem(3);
        // The tab's rows exist only once page 3 has been built.
        waitUntil(() -> home.findViewById(R.id.rel_schedule) != null);
        click(home.findViewById(R.id.rel_mark));
        Intent web = nextStarted(home);
        while (!WebViewActivity.class.getName().equals(web.getComponent().getClassName())) web = nextStarted(home);
        assertEquals("成绩查询", web.getStringExtra("title"));
        // The score page's URL ends with the student's identity number, which is also the key of
        // the student's record under "students".
        assertTrue(web.getStringExtra("URL").endsWith("sfz=610100200001010011"));
        click(home.findViewById(R.id.rel_schedule));
        Activity table = follow(nextStarted(home));
        View root = table.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("服装结构设计"));
        assertTrue(shownText(root).contains("教学楼A201"));
        assertTrue(shownText(root).contains("上课班级构成"));   // the last column
        assertTrue(shownText(root).contains("\n3\n陈老师\n"));   // 学分: the credits
        assertTrue(shownText(root).contains("\n16\n教学楼A201\n12\n"));   // 总学时, 地点, 讲授学时
    }

    @Test
    public void scoresBySemester() throws Exception {
        olderLogin("2019010101", "123456");
        // The added score belongs to a third term; its heading is expected to be the learnyear, a
        // hyphen, then the semester.
        com.google.gson.JsonObject third = new com.google.gson.JsonObject();
        third.addProperty("course", "服装史");
        third.addProperty("learnyear", "2024-2025");
        third.addProperty("semester", "1");
        SERVER.state().getAsJsonObject("olderCampus").getAsJsonObject("students").getAsJsonObject("610100200001010011")
                .getAsJsonArray("scores").add(third);
        StudentMarkActivity a = start(StudentMarkActivity.class);
        View root = a.getWindow().getDecorView();
        waitUntil(() -> shownText(root).contains("2023-2024-1"));
        assertTrue(shownText(root).contains("服装材料学"));
        assertTrue(shownText(root).contains("91"));
        assertTrue(shownText(root).contains("2023-2024-2") && shownText(root).contains("2024-2025-1"));   // each term its own heading
    }
}

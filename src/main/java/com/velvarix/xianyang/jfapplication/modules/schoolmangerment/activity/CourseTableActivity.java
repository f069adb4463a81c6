/*
 * Fetches the current user's course list with a GET request and shows it in a scrollable table.
 * The table has one row per course, a fixed header of twelve column titles, and a no-data layout
 * when nothing comes back. init starts the request. The success callback checks the status, hands
 * a non-empty list to updateView, then shows or hides the no-data view. updateView builds the row
 * titles, column titles and cell rows and gives them to a new panel adapter.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.adapter.ScrollablePanelAdapter;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.ContentInfo;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.CourseDto;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.CourseListResult;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.HorizentalTitleInfo;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.RoomInfo;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.srcollpanel.ScrollablePanel;

import java.util.ArrayList;

/**
 * 课程表
 */

public class CourseTableActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.sp_coursetable)
    ScrollablePanel spCoursetable;
    /**
     * Null until a load returns at least one course; each such load replaces it with a new
     * adapter.
     */
    private ScrollablePanelAdapter scrollablePanelAdapter;
    /**
     * Shown when the response gives no course list and hidden when at least one course arrives; a
     * failed request leaves it as it was.
     */
    @BindView(R.id.lin_nodata)
    LinearLayout linnodata;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_course_table;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loads the table once, when the screen is set up.
        requestCourseTable();
    }

    /**
     * 查询课程表
     */
    private void requestCourseTable() {
        // The user's identity is sent as a query parameter on the base URL that AppUtils returns.
        HttpRequest.get(AppUtils.getAppBaseUrl(CourseTableActivity.this)+"/findcourse?identity="+AppUtils.getIdentity(CourseTableActivity.this),
                new BaseHttpRequestCallback<CourseListResult>(){
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }

                    @Override
                    protected void onSuccess(CourseListResult courseListResult) {
                        super.onSuccess(courseListResult);
                        // The dialog opened in onStart is closed here and in onFailure, so it
                        // closes whatever the outcome.
                        dismissDialog();
                        // data stays null unless status is 0, so a null result or an error status
                        // reaches the no-data branch below. A status of 0 with an empty list also
                        // reaches it, because updateView is skipped for that case.
                        ArrayList<CourseDto> data = null;
                        if (courseListResult != null){
                            if (courseListResult.getStatus() == 0){
                                data = courseListResult.getData();
                                if (data != null && data.size()>0)
                                    updateView(data);

                            }else {
                                // A non-zero status shows the server's message as a toast and
                                // leaves the table unchanged.
                                ToastUtils.shortToast(CourseTableActivity.this,courseListResult.getMessage());
                            }
                        }

                        if (data == null){
                            linnodata.setVisibility(View.VISIBLE);
                        }else if (data.size() == 0){
                            linnodata.setVisibility(View.VISIBLE);
                        }else {
                            linnodata.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                        // Only the dialog is closed on failure; the table and the no-data view
                        // keep their previous state.
                        dismissDialog();
                    }
                });
    }

    /**
     * 数据加载到控件上
     * @param list
     */
    private void updateView(ArrayList<CourseDto> list) {

        // dataSamples holds one row title per course (its course name) and dateSamples holds the
        // twelve column titles. The adapter pairs both with dateRowsList by index.
        ArrayList<RoomInfo> dataSamples = new ArrayList<>();
        ArrayList<HorizentalTitleInfo> dateSamples = new ArrayList<>();

        dateSamples.add(new HorizentalTitleInfo("学分"));

        dateSamples.add(new HorizentalTitleInfo("教师"));

        dateSamples.add(new HorizentalTitleInfo("周次"));

        dateSamples.add(new HorizentalTitleInfo("节次"));

        dateSamples.add(new HorizentalTitleInfo("总学时"));

        dateSamples.add(new HorizentalTitleInfo("地点"));

        dateSamples.add(new HorizentalTitleInfo("讲授学时"));

        dateSamples.add(new HorizentalTitleInfo("实验学时"));

        dateSamples.add(new HorizentalTitleInfo("上机学时"));

        dateSamples.add(new HorizentalTitleInfo("上课班级"));

        dateSamples.add(new HorizentalTitleInfo("上课人数"));

        dateSamples.add(new HorizentalTitleInfo("上课班级构成"));

        // Each inner list must hold exactly twelve cells, in the same order as the titles above,
        // or values land under the wrong heading.
        ArrayList<ArrayList<ContentInfo>> dateRowsList = new ArrayList<>();
        int notific = 1;
        for(int i = 0; i < list.size(); i++) {

            dataSamples.add(new RoomInfo(list.get(i).getCourse()));

            // The flag alternates with the row index: row 0 gets 0, row 1 gets 1, row 2 gets 0
            // again. The starting value of 1 is always overwritten before use.
            if (i%2 == 0){
                notific = 0;
            }else {
                notific = 1;
            }

            ArrayList<ContentInfo> horiinfolist = new ArrayList<>();

            //学分
            horiinfolist.add(new ContentInfo(notific,list.get(i).getCredits()));
            //教师
            horiinfolist.add(new ContentInfo(notific,list.get(i).getTeacher()));
            //周次
            horiinfolist.add(new ContentInfo(notific,list.get(i).getWeekly()));
            //节次
            horiinfolist.add(new ContentInfo(notific,list.get(i).getSection()));
            //总学时
            horiinfolist.add(new ContentInfo(notific,list.get(i).getSumschool()));
            //地点
            horiinfolist.add(new ContentInfo(notific,list.get(i).getPlace()));
            //讲授学时
            horiinfolist.add(new ContentInfo(notific,list.get(i).getTeachschool()));
            //实验学时
            horiinfolist.add(new ContentInfo(notific,list.get(i).getTestschool()));
            //上机学时
            horiinfolist.add(new ContentInfo(notific,list.get(i).getComputerschool()));
            //上课班级
            horiinfolist.add(new ContentInfo(notific,list.get(i).getClassname()));
            //上课人数
            horiinfolist.add(new ContentInfo(notific,list.get(i).getClasspeoplenumber()));
            //上课班级构成
            horiinfolist.add(new ContentInfo(notific,list.get(i).getClassform()));


            dateRowsList.add(horiinfolist);

        }

        // Each call builds a fresh adapter from the new lists instead of updating the previous
        // one.
        scrollablePanelAdapter = new ScrollablePanelAdapter(this, dataSamples, dateSamples, dateRowsList);

        spCoursetable.setPanelAdapter(scrollablePanelAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onClick to the back button.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        // The back button acts like the system back key.
        onBackPressed();
    }


}

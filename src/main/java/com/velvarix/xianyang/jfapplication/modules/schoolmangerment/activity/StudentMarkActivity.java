/*
 * Fetches the student's scores with a signed POST request, groups them by academic year and term,
 * and shows one list entry per term in a pull-to-refresh list. init builds the adapter over
 * markstudentList, wires pull-to-refresh to the same request and fires it once. The success
 * callback splits the response into single-term groups and turns each group into a display bean
 * holding a heading and the course marks. It then swaps these into markstudentList and notifies
 * the adapter. The inner adapter draws each term as a heading plus one row per course showing the
 * midterm and final marks.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.StudentMarkDto;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.StudentMarkResult;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.StudentMarkShowDto;
import com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean.StudentMarkShowListDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩查询
 */

public class StudentMarkActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.plv_studentmark)
    PullToRefreshListView plvStudentmark;
    /**
     * Reads markstudentList directly, so the list must be filled or cleared before
     * notifyDataSetChanged is called.
     */
    private StudentMarkAdapter madatper;
    /**
     * Shared by the request callback, which replaces its contents, and the adapter, which reads
     * it. It is created once in init and never reassigned, so the adapter always sees the same
     * list object.
     */
    private ArrayList<StudentMarkShowListDto> markstudentList;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_student_mark;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Created before the adapter so that getCount has a list to read on the first draw.
        markstudentList = new ArrayList<>();

        madatper = new StudentMarkAdapter();

        plvStudentmark.setAdapter(madatper);

        // Pulling down reruns the whole request; both callbacks end the refresh indicator.
        plvStudentmark.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                requestStudentMark();
            }
        });

        requestStudentMark();
    }

    /**
     * 查询成绩
     */
    private void requestStudentMark() {
        //需要验证的参数列表
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        //拼接参数
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        // keylist is used only for the signature. The request bean below carries the same identity
        // and token, so the signature covers the values that are actually sent.
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        RequeseBase request = new RequeseBase();
        request.setIdentity(AppUtils.getIdentity(this));
        request.setToken(AppUtils.getToken(this));
        request.setSign(MD5util.signedMD5FromParam(keylist));

        // FastJsonTools turns the request bean into POST parameters, which are posted to
        // /findscore.
        HttpRequest.post(AppUtils.getAppBaseUrl(this)+"/findscore",FastJsonTools.getPostRequestParams(request),new BaseHttpRequestCallback<StudentMarkResult>(){
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(StudentMarkResult studentMarkResult) {
                super.onSuccess(studentMarkResult);
                dismissDialog();
                // The pull-to-refresh indicator is stopped on success and on failure alike.
                plvStudentmark.onRefreshComplete();
                if (studentMarkResult != null){

                    if (studentMarkResult.getData() != null && studentMarkResult.getData().size()>0) {
                            // The response is copied into a new list because the loop below
                            // inserts leftover groups into it while iterating.
                            List<StudentMarkResult.DataBean> marklist = new ArrayList<>(studentMarkResult.getData());
                            //按学年学期拆分数据
                            ArrayList<StudentMarkResult.DataBean> newlist = new ArrayList<>();//添加所有数据
                            // The bound is re-read on every pass, so groups inserted at i + 1 are
                            // visited and split in turn until each group holds one term.
                            for (int i = 0; i < marklist.size(); i++) {
                                List<StudentMarkDto> smdlist = marklist.get(i).getLearnyear();//每一项的Bean
                                ArrayList<StudentMarkDto> learnyearUp = new ArrayList<>();//与首项同学期
                                ArrayList<StudentMarkDto> learnyearDown = new ArrayList<>();//其余学期

                                //存放年份数据
                                String title = smdlist.get(0).getLearnyear()+"-"+smdlist.get(0).getSemester();

                                // Entries matching the first title go to learnyearUp, and every
                                // other term goes into learnyearDown, which is put back right after
                                // this item and split again in the next pass. For example, 2019-1,
                                // 2019-1, 2019-2, 2020-1 gives groups of two, one and one.
                                for (int j = 0; j < smdlist.size(); j++) {
                                    String newTitle = smdlist.get(j).getLearnyear()+"-"+smdlist.get(j).getSemester();

                                    if (newTitle.equals(title)){
                                        learnyearUp.add(smdlist.get(j));
                                    }else {
                                        learnyearDown.add(smdlist.get(j));
                                    }
                                }


                                // learnyearUp always holds at least the first entry, because the
                                // first title matches itself, so each pass adds exactly one group
                                // to newlist.
                                if (learnyearUp.size()>0){
                                    StudentMarkResult.DataBean marksup = new StudentMarkResult.DataBean();
                                    marksup.setLearnyear(learnyearUp);
                                    newlist.add(marksup);
                                }

                                if (learnyearDown.size()>0) {
                                    StudentMarkResult.DataBean marksdown = new StudentMarkResult.DataBean();
                                    marksdown.setLearnyear(learnyearDown);
                                    // Inserting directly after the current item keeps the
                                    // remaining terms ahead of the later response items, so they
                                    // stay in order.
                                    marklist.add(i + 1, marksdown);
                                }

                            }

                            // Converts each single-term group into the display bean that the
                            // adapter reads.
                            ArrayList<StudentMarkShowListDto> smsl = new ArrayList<>();
                            for (int i = 0; i < newlist.size(); i++) {
                                //要显示的listbean
                                StudentMarkShowListDto msl = new StudentMarkShowListDto();
                                // Each group's heading comes from its first entry only, as all
                                // entries in a group share one term.
                                msl.setYear(
                                        newlist.get(i).getLearnyear().get(0).getLearnyear()+"-"+
                                        newlist.get(i).getLearnyear().get(0).getSemester()
                                );
                                List<StudentMarkDto> learnyear = newlist.get(i).getLearnyear();
                                ArrayList<StudentMarkShowDto> marks = new ArrayList<>();

                                // Each mark copies only the course name and the midterm and final
                                // scores from StudentMarkDto.
                                for (int j = 0; j < learnyear.size(); j++) {

                                    StudentMarkShowDto sms = new StudentMarkShowDto();
                                    sms.setCourse(learnyear.get(j).getCourse());//课程
                                    sms.setQzmark(learnyear.get(j).getMiddlescore());//期中成绩
                                    sms.setQmmark(learnyear.get(j).getEndscore());//期末成绩

                                    marks.add(sms);
                                }
                                msl.setMarks(marks);
                                smsl.add(msl);
                            }

                            // If the conversion yields nothing, the old list is kept. Otherwise
                            // the list is replaced whole, so a refresh does not append duplicates.
                            if (smsl.size()>0){
                                markstudentList.clear();
                                markstudentList.addAll(smsl);
                            }

                            madatper.notifyDataSetChanged();



                    }

                    // markstudentList may still hold earlier results here, so the empty view
                    // depends on what is on screen, not only on this response. The check is
                    // skipped entirely when the result itself is null.
                    if (markstudentList.size() > 0) {
                        plvStudentmark.removeView(nodata);
                    } else {
                        plvStudentmark.setEmptyView(nodata);
                    }

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // A failed request leaves the list showing its previous data.
                dismissDialog();
                plvStudentmark.onRefreshComplete();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onClick to the back button.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
        onBackPressed();
    }

    /**
     * Each item is one term; getItemId just returns the position.
     */
    public class StudentMarkAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return markstudentList.size();
        }

        @Override
        public Object getItem(int position) {
            return markstudentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderMark viewholder;
            // A row's views are inflated once and then reused through the holder stored as the
            // view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(StudentMarkActivity.this).inflate(R.layout.adapter_student_mark, null);
                viewholder = new ViewHolderMark();

                viewholder.mTv_taskname = (TextView) convertView.findViewById(R.id.tv_taskname);
                viewholder.mTv_qzqm = (TextView) convertView.findViewById(R.id.tv_qzqm);
                viewholder.mLin_course = (LinearLayout) convertView.findViewById(R.id.lin_course);

                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolderMark) convertView.getTag();
            }

            viewholder.mTv_taskname.setText(markstudentList.get(position).getYear());

            //循环添加course
            viewholder.mLin_course.removeAllViews();

            // The container was cleared just before this loop because a recycled row still holds
            // the previous term's course rows. One row is then inflated for each course.
            for (int i = 0; i < markstudentList.get(position).getMarks().size(); i++) {
                View view = LayoutInflater.from(StudentMarkActivity.this).inflate(R.layout.view_two_text_horzontal,null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);

                tv_title.setText(markstudentList.get(position).getMarks().get(i).getCourse());

                // A missing or empty mark shows the placeholder 暂无 instead.
                String qzstr = "暂无";
                if (!StringUtils.isEmpty(markstudentList.get(position).getMarks().get(i).getQzmark())){
                    qzstr = markstudentList.get(position).getMarks().get(i).getQzmark();
                }
                String qmmark = "暂无";
                if (!StringUtils.isEmpty(markstudentList.get(position).getMarks().get(i).getQmmark())){
                    qmmark = markstudentList.get(position).getMarks().get(i).getQmmark();
                }

                // The value reads midterm/final. For example, a midterm of 85 with no final score
                // gives 85/暂无.
                tv_value.setText(
                        qzstr + "/" +
                                qmmark
                );
                viewholder.mLin_course.addView(view);
            }

            return convertView;
        }

        /**
         * Caches one row's child views so that getView does not look them up again when it reuses
         * the row.
         */
        private class ViewHolderMark {
            private TextView mTv_taskname;
            private TextView mTv_qzqm;
            private LinearLayout mLin_course;
        }
    }
}

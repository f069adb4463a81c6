/*
 * Lists the room numbers for a building, floor and room type chosen earlier and passes the pick on
 * to bed selection. init reads the ChooseRoomEventDto extra, attaches MyAdapter over the list
 * field and calls requestRoomNumber, which posts a signed request to /findroomnumber. The reply
 * status decides how the list is filled. Status 2 adds one room and keeps its record in
 * defaultresult, status 0 rebuilds the list and marks the room already chosen, and any other
 * status shows a toast. Tapping a room stores it in the selection, posts that on EventBus and
 * opens SelectCWActivity with it.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.MyAdapter;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomNumberDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomNumberResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomRequestDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectDormitoryActivity extends BaseActivity {
    /**
     * Rows shown by MyAdapter, which is given this list, so changes to it appear after
     * notifyDataSetChanged.
     */
    private ArrayList<RoomNumberDto> list;
    private MyAdapter adapter;
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.room_list)
    ListView roomlist;
    private ChooseRoomEventDto chooseResult;
    /**
     * Set only by a status-2 reply. When present, its bunk is copied into the selection on any row
     * tap, so the bed screen lists that single bunk instead of fetching.
     */
    private RoomNumberResult.DataBean defaultresult;
    @Override
    protected int getResourcesId() {
        return R.layout.activity_select_dormitory;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        // Registers this activity with the application object.
        JFApplication.getInstance().addActivity(this);
        chooseResult = (ChooseRoomEventDto) getIntent().getSerializableExtra("chooseResult");
        list=new ArrayList<>();
        adapter = new MyAdapter(this, list);
         roomlist.setAdapter(adapter);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        roomlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection already carries the building, floor and type; only the room number
                // is overwritten here.
                chooseResult.setRoomnumber(list.get(position).getRoomnumber());
                if (defaultresult!=null) {
                    chooseResult.setBunk(String.valueOf(defaultresult.getBunk()));
                }
                // The selection is posted now and posted again by the bed screen after a bunk is
                // picked, so subscribers see it twice. The first time it holds only the room, plus
                // the bunk in the single-room case.
                EventBus.getDefault().post(chooseResult);
                Intent intentCW = new Intent();
                intentCW.setClass(SelectDormitoryActivity.this, SelectCWActivity.class);
                intentCW.putExtra("chooseResult", chooseResult);
                startActivity(intentCW);
                // Finishing here means going back from the bed screen skips this list.
                finish();
            }
        });
        // Called last, after chooseResult and the adapter exist, because the request reads the
        // former and its callback fills the latter.
        requestRoomNumber();
    }

    private void requestRoomNumber() {

        // Signature input: the five values also set on the DTO, with keys in alphabetical order,
        // and no room number unlike the bed request. The floor is turned into text by
        // concatenation, so floor 3 becomes "3".
        ArrayList<KeyVauleBean> keyllist = new ArrayList<>();
        keyllist.add(new KeyVauleBean("buildingno",chooseResult.getBuildingNumber()));
        keyllist.add(new KeyVauleBean("floor",""+chooseResult.getFloor()));
        keyllist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keyllist.add(new KeyVauleBean("roomtype", chooseResult.getRoomType()));
        keyllist.add(new KeyVauleBean("token",AppUtils.getToken(this)));
        RoomRequestDto roomrequestdto = new RoomRequestDto();
        roomrequestdto.setIdentity(AppUtils.getIdentity(this));
        roomrequestdto.setToken(AppUtils.getToken(this));
        roomrequestdto.setRoomtype(chooseResult.getRoomType());
        roomrequestdto.setBuildingno(chooseResult.getBuildingNumber());
        roomrequestdto.setFloor(""+chooseResult.getFloor());
        roomrequestdto.setSign(MD5util.signedMD5FromParam(keyllist));

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findroomnumber", FastJsonTools.getPostRequestParams(roomrequestdto), new BaseHttpRequestCallback<RoomNumberResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(RoomNumberResult roomNumberResult) {
                super.onSuccess(roomNumberResult);
                dismissDialog();

                // Nothing is shown unless a response exists and checkSingleLogin accepts its
                // status and message.
                if(roomNumberResult!=null && checkSingleLogin(roomNumberResult.getStatus(),roomNumberResult.getMessage())) {

                    if (roomNumberResult != null) {
                        ArrayList<RoomNumberResult.DataBean> templist = (ArrayList<RoomNumberResult.DataBean>) roomNumberResult.getData();
                        if (roomNumberResult.getStatus() == 2) {
//                            只有一个房间
                            defaultresult=templist.get(0);
                            RoomNumberDto roomnumber = new RoomNumberDto();
                            roomnumber.setRoomnumber(defaultresult.getRoomnumber());
                            list.add(roomnumber);
                            adapter.notifyDataSetChanged();

                        }else if (roomNumberResult.getStatus() == 0) {
//                           有多个房间
                            if (templist != null && templist.size() > 0) {
                                // Cleared only when data is non-empty, so an empty status-0 reply
                                // leaves earlier rows in place.
                                list.clear();

                                for (int i=0; i<templist.size(); i++ ) {
                                    RoomNumberDto roomnumber = new RoomNumberDto();
                                    roomnumber.setRoomnumber(templist.get(i).getRoomnumber());
                                    // Marks the room matching the number already in the selection.
                                    // With "302" selected and "301" and "302" returned, only the
                                    // second row is checked; with no number selected, none is.
                                    if (chooseResult.getRoomnumber()!=null){
                                        if (chooseResult.getRoomnumber().equals(templist.get(i).getRoomnumber())){
                                            roomnumber.setIschecked(true);
                                        }else {
                                            roomnumber.setIschecked(false);
                                        }

                                    }else {
                                        roomnumber.setIschecked(false);
                                    }
                                    list.add(roomnumber);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.shortToast(SelectDormitoryActivity.this, "请求失败，请稍后重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Only the dialog is dismissed; no message is shown and the list stays as it was.
                dismissDialog();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields of this activity to the views of its layout.
        ButterKnife.bind(this);
    }
}

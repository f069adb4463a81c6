/*
 * Lets a student pick a dormitory step by step (room type, building, floor, room, bed), then
 * submits the choice. Each pick happens on a child screen that gets the shared ChooseRoomEventDto
 * as the "chooseResult" extra. A changed ChooseRoomEventDto posted on EventBus reaches roomChoose,
 * which adopts it as chooseResult and refreshes the labels. On start, /finddormowe sets
 * isEnableChoose, and onClick checks that flag before every tap. Confirming calls
 * /updatedormstatus; only when its status is 0 does addRoomDormprice send /addDorm and close the
 * screen.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.application.JFApplication;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.payment.adapter.PopuAdapter;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.AddRoomRequest;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.AleadyPayDormResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.BulidingResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.LatingDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomRequestDto;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDromActivity extends BaseActivity implements View.OnClickListener {


    private Intent intent;
    private String year;
    private int from = 0;

    private PopuAdapter adapter;
    private List<String> strlist = new ArrayList<>();

    /**
     * Starts true, so taps work until /finddormowe answers; only status 1 turns it off, and any
     * other status leaves it as it is.
     */
    private boolean isEnableChoose = true;


    /**
     * The one selection object shared with every child screen; roomChoose replaces it with
     * whatever instance is posted, so the child's object becomes the state read here.
     */
    private ChooseRoomEventDto chooseResult;

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_btn_ensure)
    TextView tvBtnEnsure;
    @BindView(R.id.tv_choose_type)
    RelativeLayout tvChooseType;
    @BindView(R.id.tv_choose_lh)
    TextView tvChooseLh;
    @BindView(R.id.rel_choose_lh)
    RelativeLayout relChooseLh;
    @BindView(R.id.rel_choose_lc)
    RelativeLayout relChooseLc;
    @BindView(R.id.rel_choose_room)
    RelativeLayout relChooseRoom;
    @BindView(R.id.rel_cw)
    RelativeLayout relCw;
    @BindView(R.id.tv_roomtype)
    TextView tvRoomtype;
    @BindView(R.id.tv_lh)
    TextView tvLh;
    @BindView(R.id.tv_lc_contnet)
    TextView tvLc;
    @BindView(R.id.tv_roonnum)
    TextView tvRoonnum;
    @BindView(R.id.room_type)
    TextView roomType;
    @BindView(R.id.tv_bednumber)
    TextView tvBednumber;
    @BindView(R.id.berth)
    TextView berth;
    @BindView(R.id.room)
    TextView room_text;

    @OnClick(R.id.back_img)
    void back() {
        // Clears every room field but keeps taskname, and posts the object so subscribers drop the
        // pick. This activity is still registered, so roomChoose receives it too; updateView skips
        // null fields, so the labels keep their old text.
        if (chooseResult != null) {
            chooseResult.setDormaticalDto(null);
            chooseResult.setRoomimage(null);
            chooseResult.setRoomnumber(null);
            chooseResult.setRoomType(null);
            chooseResult.setBuildingNumber(null);
            chooseResult.setBunk(null);
            chooseResult.setFloor(null);
            chooseResult.setRoomPrice(null);

            EventBus.getDefault().post(chooseResult);


        }
        onBackPressed();
    }

    @Override
    protected int getResourcesId() {
        return R.layout.activity_select_dorm;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // addListener reads the view fields that ButterKnife.bind fills, so the binding in
        // onCreate must already have run.
        JFApplication.getInstance().addActivity(this);
        addListener();

        // EventBus rejects a second register of the same subscriber, so the call is guarded;
        // onDestroy undoes it the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        chooseResult = new ChooseRoomEventDto();

        // An absent cached "grade" becomes "", so year is never null here. The check below skips
        // the taskname for "", and requestUserHasFeed takes at most the first 4 characters.
        year = ACache.get(this).getAsString("grade") == null ? "" : ACache.get(this).getAsString("grade");
        // The taskname is year minus its last character, e.g. "2018A" gives "2018".
        // addRoomDormprice later appends "学年" to it.
        if (year.length() > 0) {
            chooseResult.setTaskname(year.substring(0, year.length() - 1));
        }

        requestUserHasFeed();


    }


    //请求用户是否已经缴费接口
    private void requestUserHasFeed() {

        // For example, "2018A" gives "2018学年", and an empty year gives just "学年". The same value
        // fills both the request field and the signed key list.
        String nd = (year.length() >= 4 ? year.substring(0, 4) : year) + "学年";
        RequeseBase request = new RequeseBase();
        request.setToken(AppUtils.getToken(SelectDromActivity.this));
        request.setIdentity(AppUtils.getIdentity(SelectDromActivity.this));
        request.setYear(nd);
        // The key list holds the same identity, token and year values as the request, with keys in
        // alphabetical order, and is hashed into the sign field.
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();
        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(SelectDromActivity.this)));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(SelectDromActivity.this)));
        keylist.add(new KeyVauleBean("year", nd));
        request.setSign(MD5util.signedMD5FromParam(keylist));

        HttpRequest.post(AppUtils.getAppBaseUrl(SelectDromActivity.this) + "/finddormowe", FastJsonTools.getPostRequestParams(request), new BaseHttpRequestCallback<AleadyPayDormResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(AleadyPayDormResult aleadyPayDormResult) {
                super.onSuccess(aleadyPayDormResult);
                dismissDialog();
                // The reply is used without a null check. Status 0 enables choosing; status 1
                // blocks it and shows the server's message.
                if (aleadyPayDormResult.getStatus() == 0) {
                    isEnableChoose = true;

                } else if (aleadyPayDormResult.getStatus() == 1) {
                    isEnableChoose = false;
                    ToastUtils.shortToast(SelectDromActivity.this, aleadyPayDormResult.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(SelectDromActivity.this, msg);
            }
        });


    }

    /**
     * Wires the clickable rows to onClick. Building selection is wired to the tvLh label, not the
     * rel_choose_lh row.
     */
    private void addListener() {

        tvChooseType.setOnClickListener(this);
        relChooseLc.setOnClickListener(this);
        relChooseRoom.setOnClickListener(this);
        tvBtnEnsure.setOnClickListener(this);
        relCw.setOnClickListener(this);
        tvLh.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {

        // Every tap is refused with a "pay the dorm fee first" toast while /finddormowe has
        // reported status 1.
        if (!isEnableChoose) {
            ToastUtils.shortToast(SelectDromActivity.this, "请缴完宿舍费用，再进行选择宿舍~");
            return;
        }

        switch (v.getId()) {

            // The room-type screen gets the year and from="type"; the floor screen below gets
            // from="floor" and no year.
            case R.id.tv_choose_type:

                Intent inentroomType = new Intent();
                inentroomType.setClass(this, SelectRoomActivity.class);
                inentroomType.putExtra("from", "type");
                inentroomType.putExtra("year", year);
                inentroomType.putExtra("chooseResult", chooseResult);
                startActivity(inentroomType);

                break;
            case R.id.tv_lh:

                requestBuilding();
                break;
            case R.id.rel_choose_lc:

                // Each step needs the one before it: the floor step needs a building number, and
                // the room step needs a floor. Missing values show a toast and open nothing.
                if (chooseResult == null || chooseResult.getBuildingNumber() == null) {
                    ToastUtils.shortToast(SelectDromActivity.this, "请选择楼号之后再点击选择");
                    return;
                } else {
                    Intent inentroomfloor = new Intent();
                    inentroomfloor.setClass(this, SelectRoomActivity.class);
                    inentroomfloor.putExtra("from", "floor");
                    inentroomfloor.putExtra("chooseResult", chooseResult);
                    startActivity(inentroomfloor);
                }

                break;
            case R.id.rel_choose_room:

                if (chooseResult == null || chooseResult.getFloor() == null) {
                    ToastUtils.shortToast(SelectDromActivity.this, "请选择楼层之后再点击选择");
                    return;
                } else {
                    Intent intentroomnumber = new Intent();
                    intentroomnumber.setClass(this, SelectDormitoryActivity.class);
                    intentroomnumber.putExtra("chooseResult", chooseResult);
                    startActivity(intentroomnumber);
                }


                break;
            // The bed screen opens with no check on earlier choices.
            case R.id.rel_cw:
                //选择床位

                Intent intentCW = new Intent();
                intentCW.setClass(this, SelectCWActivity.class);
                intentCW.putExtra("chooseResult", chooseResult);
                startActivity(intentCW);
                break;
            case R.id.tv_btn_ensure:
                //确定选择床位信息
                if (StringUtils.isEmpty(chooseResult.getRoomType()) || StringUtils.isEmpty(chooseResult.getBuildingNumber()) || chooseResult.getFloor() == null || chooseResult.getBunk() == null) {
                    ToastUtils.shortToast(SelectDromActivity.this, "请选择完整的宿舍信息之后再点击确定");
                    return;
                } else {
                    modifyRoomState();

                }


                break;

            default:
                break;
        }

    }

    /**
     * Asks /findbuildingno for the buildings matching the chosen room type. An unchosen type is
     * sent as "", and the check for a missing room type only runs after the reply arrives.
     */
    private void requestBuilding() {

        ArrayList<KeyVauleBean> signlist = new ArrayList<>();
        signlist.add(new KeyVauleBean("identity", AppUtils.getIdentity(SelectDromActivity.this)));
        signlist.add(new KeyVauleBean("roomtype", chooseResult.getRoomType() == null ? "" : chooseResult.getRoomType()));
        signlist.add(new KeyVauleBean("token", AppUtils.getToken(SelectDromActivity.this)));

        RoomRequestDto roomrequestdto = new RoomRequestDto();
        roomrequestdto.setRoomtype(chooseResult.getRoomType() == null ? "" : chooseResult.getRoomType());
        roomrequestdto.setIdentity(AppUtils.getIdentity(SelectDromActivity.this));
        roomrequestdto.setToken(AppUtils.getToken(SelectDromActivity.this));
        roomrequestdto.setSign(MD5util.signedMD5FromParam(signlist));
        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findbuildingno", FastJsonTools.getPostRequestParams(roomrequestdto), new BaseHttpRequestCallback<BulidingResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }


            @Override
            protected void onSuccess(BulidingResult bulidingResult) {
                super.onSuccess(bulidingResult);
                dismissDialog();

                if (bulidingResult == null) {
                    return;
                }

                // Stops when checkSingleLogin returns false for this status and message.
                if (!checkSingleLogin(bulidingResult.getStatus(), bulidingResult.getMessage())) {
                    return;
                }
                if (bulidingResult == null) {
                    return;
                }
                ArrayList<LatingDto> bulidingdto = (ArrayList<LatingDto>) bulidingResult.getData();
                // Checks run in this order: null data returns silently, a missing room type asks
                // for it, and an empty list says no building matches. Only then is the list passed
                // to SelectBuildingActivity along with chooseResult.
                if (bulidingResult.getStatus() == 0) {

                    if (bulidingdto == null) {
                        return;
                    }
                    if (chooseResult == null || chooseResult.getRoomType() == null) {
                        ToastUtils.shortToast(SelectDromActivity.this, "请选择宿舍类型之后再进行点击选择");
                        return;
                    }
                    if (bulidingdto.size() <= 0 || bulidingdto == null) {
                        ToastUtils.shortToast(SelectDromActivity.this, "没有对应房间类型的楼号信息");
                        return;
                    }
                    Intent intentlh = new Intent();
                    intentlh.setClass(SelectDromActivity.this, SelectBuildingActivity.class);
                    intentlh.putExtra("bulidingdto", bulidingdto);
                    intentlh.putExtra("chooseResult", chooseResult);
                    startActivity(intentlh);
                } else {
                    ToastUtils.shortToast(SelectDromActivity.this, bulidingResult.getMessage());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();


            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the back_img click through
        // SelectDromActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Runs on the main thread, so it can set label text directly. It receives posts from child
     * screens and also the ones this activity sends from back() and modifyRoomState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomChoose(ChooseRoomEventDto baseDto) {

        if (baseDto == null) {
            return;

        }
        ChooseRoomEventDto chooseRoomEventDto = baseDto;
        if (chooseRoomEventDto != null) {
            chooseResult = chooseRoomEventDto;
            updateView(chooseRoomEventDto);
        }

    }

    /**
     * Updates only the labels whose field is set, so a field later cleared to null leaves its old
     * text. A room type of "4" shows as "4人间"; floor and bunk are turned into text by
     * concatenating "".
     */
    private void updateView(ChooseRoomEventDto chooseRoomEventDto) {

        if (!StringUtils.isEmpty(chooseRoomEventDto.getRoomType())) {

            tvRoomtype.setText(chooseRoomEventDto.getRoomType() + "人间");
        }
        if (!StringUtils.isEmpty(chooseRoomEventDto.getBuildingNumber())) {
            tvLh.setText(chooseRoomEventDto.getBuildingNumber());
        }

        if (chooseRoomEventDto.getFloor() != null) {
            tvLc.setText(chooseRoomEventDto.getFloor() + "");
        }
        if (chooseRoomEventDto.getRoomnumber() != null) {
            tvRoonnum.setText(chooseRoomEventDto.getRoomnumber());
        }
        if (chooseRoomEventDto.getBunk() != null) {
            tvBednumber.setText(chooseRoomEventDto.getBunk() + "");
        }


    }

    /**
     * Marks the chosen bed in /updatedormstatus. onClick has already checked floor and bunk, so
     * String.valueOf never turns them into "null". The sign keys are listed alphabetically and
     * mirror the request fields.
     */
    private void modifyRoomState() {
        ArrayList<KeyVauleBean> signlist = new ArrayList<>();
        signlist.add(new KeyVauleBean("buildingno", chooseResult.getBuildingNumber()));
        signlist.add(new KeyVauleBean("bunk", String.valueOf(chooseResult.getBunk())));
        signlist.add(new KeyVauleBean("floor", String.valueOf(chooseResult.getFloor())));
        signlist.add(new KeyVauleBean("identity", AppUtils.getIdentity(SelectDromActivity.this)));
        signlist.add(new KeyVauleBean("roomnumber", chooseResult.getRoomnumber()));
        signlist.add(new KeyVauleBean("roomtype", chooseResult.getRoomType()));
        signlist.add(new KeyVauleBean("token", AppUtils.getToken(SelectDromActivity.this)));

        RoomRequestDto floorRequest = new RoomRequestDto();
        floorRequest.setBuildingno(chooseResult.getBuildingNumber());
        floorRequest.setRoomtype(chooseResult.getRoomType());
        floorRequest.setFloor(String.valueOf(chooseResult.getFloor()));
        floorRequest.setRoomnumber(chooseResult.getRoomnumber());
        floorRequest.setBunk(String.valueOf(chooseResult.getBunk()));
        floorRequest.setIdentity(AppUtils.getIdentity(SelectDromActivity.this));
        floorRequest.setToken(AppUtils.getToken(SelectDromActivity.this));
        floorRequest.setSign(MD5util.signedMD5FromParam(signlist));

        HttpRequest.post(AppUtils.getAppBaseUrl(SelectDromActivity.this) + "/updatedormstatus", FastJsonTools.getPostRequestParams(floorRequest), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(BaseResultDto floorResultDto) {
                super.onSuccess(floorResultDto);
                dismissDialog();
                if (floorResultDto == null) {
                    return;
                }
                // Stops when checkSingleLogin returns false for this status and message.
                if (!checkSingleLogin(floorResultDto.getStatus(), floorResultDto.getMessage())) {
                    return;
                }
                if (floorResultDto == null) {
                    return;
                }
                // On status 0, submits the final record and posts chooseResult so subscribers see
                // the finished pick. A non-zero status shows nothing.
                if (floorResultDto.getStatus() == 0) {
                    addRoomDormprice();
                    EventBus.getDefault().post(chooseResult);

                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(SelectDromActivity.this, "状态修改失败");
            }
        });

    }

    //提交用户最终的选择信息
    private void addRoomDormprice() {

        // Unlike the other three requests, this one sets no token or sign.
        AddRoomRequest addroomreqeust = new AddRoomRequest();
        addroomreqeust.setIdentity(AppUtils.getIdentity(this));
        addroomreqeust.setBuildingno(chooseResult.getBuildingNumber());
        addroomreqeust.setTaskname(chooseResult.getTaskname() + "学年");
        addroomreqeust.setBunk(chooseResult.getBunk());
        // The stored room price goes through Integer.valueOf before StringUtils.fenToYuanNotHasQFW
        // formats it as the dorm price.
        addroomreqeust.setDormPrice(StringUtils.fenToYuanNotHasQFW(Integer.valueOf(chooseResult.getRoomPrice())));
        addroomreqeust.setFloor(chooseResult.getFloor());
        addroomreqeust.setRoomnumber(chooseResult.getRoomnumber());
        addroomreqeust.setRoomtype(chooseResult.getRoomType());
        addroomreqeust.setStudentname(AppUtils.getStudentName(this));

        HttpRequest.post(AppUtils.getAppBaseUrl(SelectDromActivity.this) + "/addDorm", FastJsonTools.getPostRequestParams(addroomreqeust), new BaseHttpRequestCallback<BaseResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            protected void onSuccess(BaseResultDto baseResultDto) {
                super.onSuccess(baseResultDto);
                dismissDialog();
                if (baseResultDto != null) {
                    ToastUtils.shortToast(SelectDromActivity.this, baseResultDto.getMessage());
                    if (baseResultDto.getStatus() != 0) return;
                }
                // The screen finishes after a reply with status 0 (or none). A refusal is shown and
                // the screen stays open, as it does on onFailure.
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
                ToastUtils.shortToast(SelectDromActivity.this, msg);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, matching the guarded register in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}

/*
 * Shows a list from which the user picks a dormitory room type or a floor, then returns the choice
 * as a ChooseRoomEventDto posted on the default EventBus. init reads the "from", "year" and
 * "chooseResult" extras, sets the title and sends one signed POST (/findroomtype or /findfloor).
 * The results are appended to typelist, the list that RoomTypeAdapter renders. A row click writes
 * the picked value into chooseResult. A room type first goes through /finddormprice and is posted
 * only when a price comes back, while floor and "cw" picks are posted at once and the screen
 * finishes. Each request signs a key list whose keys are added in alphabetical order.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.base.RequeseBase;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.FloorResultDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomRequestDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomTypeResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoompPriceResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.TypeFloorBedDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user choose a room type or floor.
 */
public class SelectRoomActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.lv_room_type)
    ListView lvRoomType;
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Mode taken from the intent: "type", "floor" or "cw". It decides which request init sends and
     * how a row click is handled.
     */
    private String from;
    private String roomType;
    private RoomTypeAdapter madapter;
    /**
     * Rows shown by madapter. Only the network callbacks add to it, always by appending, and the
     * adapter and click handler index into it by list position.
     */
    private ArrayList<TypeFloorBedDto> typelist;
    /**
     * Result built up across screens. It is null when the caller passed no "chooseResult" extra,
     * and it is created lazily on the first click in that case.
     */
    private ChooseRoomEventDto chooseResult;
    /**
     * School-year string from the intent. requestRoomPrice keeps only its first four characters.
     */
    private String year;
    private List<RoompPriceResult.DataBean> data;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_room_type;
    }

    /**
     * The adapter is attached before any request starts, so the later notifyDataSetChanged calls
     * refresh a list that is already bound.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        typelist = new ArrayList<>();
        madapter = new RoomTypeAdapter();
        lvRoomType.setAdapter(madapter);
        data = new ArrayList<>();
        addlisener();

        from = getIntent().getStringExtra("from");
        year = getIntent().getStringExtra("year");

        chooseResult = (ChooseRoomEventDto) getIntent().getSerializableExtra("chooseResult");

        // An empty or unrecognised "from" sends no request, so the list stays empty and clicks
        // have nothing to select.
        if (!StringUtils.isEmpty(from)) {
            if (from.equals("type")) {
                tvName.setText("选择宿舍类型");
                requestRoomType();
            } else if (from.equals("floor")) {
                tvName.setText("选择楼层");
                requestRoomFloor();
            }
        }
    }

    private void addlisener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lvRoomType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no incoming result, every click is treated as a room-type pick whatever
                // "from" says. A new result is created with status 1, and a row whose roomtype is
                // null only leaves that new object in place.
                if (chooseResult == null) {
                    chooseResult = new ChooseRoomEventDto(1, "成功");
                    if (typelist.get(position).getRoomtype() != null) {
                        chooseResult.setRoomType(typelist.get(position).getRoomtype() == null ? "" : typelist.get(position).getRoomtype());
                        requestRoomPrice(typelist.get(position).getRoomtype(), year);
                    }
                } else {
                    // With an incoming result, the mode picks which field of the clicked row is
                    // copied. Only "type" waits on a network call before posting.
                    if (from.equals("type")) {
                        if (typelist.get(position).getRoomtype() != null) {
                            chooseResult.setRoomType(typelist.get(position).getRoomtype() == null ? "" : typelist.get(position).getRoomtype());
                            chooseResult.setRoomimage(typelist.get(position).getRoomimage());
                            requestRoomPrice(typelist.get(position).getRoomtype(), year);
                        }
                    } else if (from.equals("floor")) {
                        // A row with a null floor still posts chooseResult, unchanged, and closes
                        // the screen.
                        if (typelist.get(position).getFloor() != null) {
                            chooseResult.setFloor(typelist.get(position).getFloor());
                        }
                        EventBus.getDefault().post(chooseResult);
                        finish();

                    } else if (from.equals("cw")) {

                        if (typelist.get(position).getBunk() != null) {
                            chooseResult.setBunk(typelist.get(position).getBunk());
                        }
                        EventBus.getDefault().post(chooseResult);
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Looks up the price for one room type and completes the room-type pick. The activity finishes
     * only when the server returns at least one price entry.
     */
    private void requestRoomPrice(String roomType, String year) {
        ArrayList<KeyVauleBean> keylist = new ArrayList<>();

        keylist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        keylist.add(new KeyVauleBean("roomtype", roomType));
        keylist.add(new KeyVauleBean("token", AppUtils.getToken(this)));
        // The year sent is the first four characters of year followed by a fixed suffix. A year
        // shorter than four characters makes substring throw.
        String nd = year.substring(0, 4);
        keylist.add(new KeyVauleBean("year", nd + "学年"));

        RequeseBase requeseBase = new RequeseBase();
        requeseBase.setIdentity(AppUtils.getIdentity(this));
        requeseBase.setToken(AppUtils.getToken(this));
        // The signature is computed over the same identity, roomtype, token and year values that
        // are set as fields below it, so the two must stay in step.
        requeseBase.setSign(MD5util.signedMD5FromParam(keylist));
        requeseBase.setRoomtype(roomType);
        requeseBase.setYear(nd + "学年");

        HttpRequest.post(AppUtils.getAppBaseUrl(
                this) + "/finddormprice", FastJsonTools.getPostRequestParams(requeseBase), new BaseHttpRequestCallback<RoompPriceResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(RoompPriceResult roompPriceResult) {
                super.onSuccess(roompPriceResult);
                dismissDialog();
                if (roompPriceResult != null) {
                    // When checkSingleLogin returns false the callback stops here: no price is
                    // stored, no event is posted and the screen stays open.
                    if (!checkSingleLogin(roompPriceResult.getStatus(), roompPriceResult.getMessage())) {
                        return;
                    }


                    // Only the first price entry is used. An empty or missing data list leaves the
                    // screen open with nothing posted.
                    if (roompPriceResult != null && roompPriceResult.getData() != null && roompPriceResult.getData().size() > 0) {
                        chooseResult.setRoomPrice(String.valueOf(roompPriceResult.getData().get(0).getPrice()));

                        EventBus.getDefault().post(chooseResult);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
            }
        });
    }

    /**
     * Loads the floors for the building number and room type already held in chooseResult. Floor
     * mode therefore depends on the caller passing a "chooseResult" extra.
     */
    private void requestRoomFloor() {
        ArrayList<KeyVauleBean> signlist = new ArrayList<>();

        signlist.add(new KeyVauleBean("buildingno", chooseResult.getBuildingNumber()));
        signlist.add(new KeyVauleBean("identity", AppUtils.getIdentity(this)));
        signlist.add(new KeyVauleBean("roomtype", chooseResult.getRoomType()));
        signlist.add(new KeyVauleBean("token", AppUtils.getToken(this)));

        RoomRequestDto floorRequest = new RoomRequestDto();
        floorRequest.setBuildingno(chooseResult.getBuildingNumber());
        floorRequest.setRoomtype(chooseResult.getRoomType());
        floorRequest.setIdentity(AppUtils.getIdentity(this));
        floorRequest.setToken(AppUtils.getToken(this));
        floorRequest.setSign(MD5util.signedMD5FromParam(signlist));

        HttpRequest.post(AppUtils.getAppBaseUrl(
                this) + "/findfloor", FastJsonTools.getPostRequestParams(floorRequest), new BaseHttpRequestCallback<FloorResultDto>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(FloorResultDto floorResultDto) {
                super.onSuccess(floorResultDto);
                dismissDialog();
                if (floorResultDto != null) {
                    if (!checkSingleLogin(floorResultDto.getStatus(), floorResultDto.getMessage())) {
                        return;
                    }

                    if (floorResultDto != null) {
                        // Each floor becomes a TypeFloorBedDto with only floor set, so the
                        // adapter's roomtype branch is skipped and the floor text is shown.
                        ArrayList<FloorResultDto.DataBean> templist = (ArrayList<FloorResultDto.DataBean>) floorResultDto.getData();
                        ArrayList<TypeFloorBedDto> tfbd = new ArrayList<>();
                        if (templist != null && templist.size() > 0) {
                            for (int i = 0; i < templist.size(); i++) {
                                TypeFloorBedDto dto = new TypeFloorBedDto();
                                dto.setFloor(String.valueOf(templist.get(i).getFloor()));
                                tfbd.add(dto);
                            }
                        }
                        // New rows are added after any existing ones rather than replacing them.
                        typelist.addAll(tfbd);
                        madapter.notifyDataSetChanged();
                    }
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
        ButterKnife.bind(this);
    }

    /**
     * Fetches all room types. Only identity and token are signed, because this request carries no
     * other parameters.
     */
    private void requestRoomType() {
        RequeseBase roomtyperequest = new RequeseBase();
        roomtyperequest.setIdentity(AppUtils.getIdentity(this));
        roomtyperequest.setToken(AppUtils.getToken(this));

        ArrayList<KeyVauleBean> signlist = new ArrayList<>();

        signlist.add(new KeyVauleBean("identity", roomtyperequest.getIdentity()));
        signlist.add(new KeyVauleBean("token", roomtyperequest.getToken()));

        String signed = MD5util.signedMD5FromParam(signlist);

        roomtyperequest.setSign(signed);

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findroomtype", FastJsonTools.getPostRequestParams(roomtyperequest), new BaseHttpRequestCallback<RoomTypeResult>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
                checkNetwork();
            }

            @Override
            protected void onSuccess(RoomTypeResult roomTypeResult) {
                super.onSuccess(roomTypeResult);
                dismissDialog();
                if (roomTypeResult != null) {
                    if (!checkSingleLogin(roomTypeResult.getStatus(), roomTypeResult.getMessage())) {
                        return;
                    }

                    if (roomTypeResult != null) {
                        ArrayList<TypeFloorBedDto> tfbd = new ArrayList<>();

                        ArrayList<RoomTypeResult.DataBean> templist = (ArrayList<RoomTypeResult.DataBean>) roomTypeResult.getData();
                        if (templist != null && templist.size() > 0) {
                            for (int i = 0; i < templist.size(); i++) {
                                // roomimage is stored on the row so a later click in "type" mode
                                // can copy it into chooseResult.
                                TypeFloorBedDto efbd = new TypeFloorBedDto();
                                efbd.setRoomtype(templist.get(i).getRoomtype());
                                efbd.setRoomimage(templist.get(i).getRoomimage());
                                tfbd.add(efbd);
                            }
                        }
                        // The adapter is refreshed only when at least one room type arrived, so an
                        // empty reply leaves the list as it was.
                        if (tfbd != null && tfbd.size() > 0) {
                            typelist.addAll(tfbd);

                            madapter.notifyDataSetChanged();
                        }
                    }

                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                dismissDialog();
            }
        });
    }

    /**
     * Reads typelist directly, and item ids are just positions. Rows are therefore identified by
     * their position in typelist.
     */
    private class RoomTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return typelist.size();
        }

        @Override
        public Object getItem(int position) {
            return typelist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates a row only when there is no view to recycle. The ViewHolder kept in the tag
            // avoids repeating findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SelectRoomActivity.this).inflate(R.layout.adapter_textview, null);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Label precedence: a non-empty roomtype is shown with a fixed suffix, otherwise the
            // floor, otherwise the bunk. A row with none of the three keeps whatever text the
            // recycled view showed last.
            if (!StringUtils.isEmpty(typelist.get(position).getRoomtype())) {
                viewHolder.tvContent.setText(typelist.get(position).getRoomtype() + "人间");
            } else {
                if (typelist.get(position).getFloor() != null) {
                    viewHolder.tvContent.setText(typelist.get(position).getFloor() + "");
                } else if (typelist.get(position).getBunk() != null) {
                    viewHolder.tvContent.setText(typelist.get(position).getBunk() + "");
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvContent;
        }
    }
}

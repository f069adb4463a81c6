/*
 * Shows the bed (bunk) choices for a room picked on an earlier screen and reports the pick back.
 * The room selection arrives as a serialized ChooseRoomEventDto extra. If the selection already
 * carries a bunk, that bunk is the only row; otherwise requestRoomCw posts a signed request to
 * /findbunk and fills typelist from the reply. RoomTypeAdapter reads typelist straight from the
 * activity field, so every change to that list is followed by notifyDataSetChanged. Tapping a row
 * writes the bunk into the selection object, posts it on the default EventBus and closes the
 * screen.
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
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.base.KeyVauleBean;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.BedResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoomRequestDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.RoompPriceResult;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.TypeFloorBedDto;
import com.velvarix.xianyang.jfapplication.utils.AppUtils;
import com.velvarix.xianyang.jfapplication.utils.FastJsonTools;
import com.velvarix.xianyang.jfapplication.utils.GlideUtils;
import com.velvarix.xianyang.jfapplication.utils.MD5util;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.PhtotoViewAttacher.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCWActivity extends BaseActivity {

    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.iv_image)
    PhotoView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.lv_room_type)
    ListView lvRoomType;
    /**
     * Backing rows for RoomTypeAdapter, of which only the bunk value is used. Rows are only ever
     * appended in this class, never removed.
     */
    private ArrayList<TypeFloorBedDto> typelist;
    private RoomTypeAdapter madapter;
    private List<RoompPriceResult.DataBean> data;
    /**
     * Selection carried over from the previous screen. It is changed in place and is the object
     * posted on the event bus when a row is tapped. It is null when the intent has no such extra.
     */
    private ChooseRoomEventDto chooseResult;


    @Override
    protected int getResourcesId() {
        return R.layout.activity_selectcw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        typelist = new ArrayList<>();
        madapter = new RoomTypeAdapter();
        lvRoomType.setAdapter(madapter);
        data=new ArrayList<>();
        addlisener();
        // The extra comes back from the intent as a deserialized copy, so the bunk chosen here
        // reaches other screens only through the EventBus post.
        chooseResult = (ChooseRoomEventDto) getIntent().getSerializableExtra("chooseResult");
        tvName.setText("选择床位");
        if (chooseResult != null) {
            if (chooseResult.getRoomimage() != null) {
                GlideUtils.loadImg(this,chooseResult.getRoomimage(),ivImage);
            }
            // A bunk that is already set is shown as the only row and no request is made. The room
            // screen sets one when the server returned a single room. An empty or null bunk
            // triggers the network lookup instead.
            if (StringUtils.isEmpty(chooseResult.getBunk())) {
                requestRoomCw();
            } else {
                TypeFloorBedDto dto = new TypeFloorBedDto();
                dto.setBunk(chooseResult.getBunk());
                typelist.add(dto);
                madapter.notifyDataSetChanged();

            }

        } else {
            // Without a selection there is nothing to query, so only a toast is shown and the list
            // stays empty.
            ToastUtils.shortToast(this,"请重新选择其他项目");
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
                // A row whose bunk is null leaves any earlier bunk in chooseResult untouched, but
                // the selection is still posted and the screen closed.
                if (typelist.get(position).getBunk()!=null) {
                    chooseResult.setBunk(typelist.get(position).getBunk());
                }
                // Subscribers receive the same object that arrived in the intent, now holding the
                // chosen bunk.
                EventBus.getDefault().post(chooseResult);
                finish();
            }
        });
    }



    /**
     * Has no list of its own: count, items and row text all come from the outer typelist.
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

            ViewHolder viewHolder;
            // Rows are recycled. A new view is inflated only when none is supplied, and its
            // TextView is cached in a ViewHolder tag so later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SelectCWActivity.this).inflate(R.layout.adapter_textview, null);
                viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (typelist.get(position).getBunk()!=null) {
                viewHolder.tvContent.setText(""+typelist.get(position).getBunk());
            }
            return convertView;
        }
        class ViewHolder {
            TextView tvContent;
        }
    }
    /**
     * Sends the building, floor, room number and room type from chooseResult, plus the stored
     * identity and token, with a signature. Each returned bed becomes one TypeFloorBedDto row.
     */
    private void requestRoomCw() {
        // Signature input. It holds the same six values that are copied into the request DTO
        // below, with keys in alphabetical order, so the sign covers exactly the fields that are
        // sent.
        ArrayList<KeyVauleBean> signlist= new ArrayList<>();
        signlist.add(new KeyVauleBean("buildingno",chooseResult.getBuildingNumber()));
        signlist.add(new KeyVauleBean("floor",String.valueOf(chooseResult.getFloor())));
        signlist.add(new KeyVauleBean("identity",AppUtils.getIdentity(this)));
        signlist.add(new KeyVauleBean("roomnumber",chooseResult.getRoomnumber()));
        signlist.add(new KeyVauleBean("roomtype",chooseResult.getRoomType()));
        signlist.add(new KeyVauleBean("token",AppUtils.getToken(this)));
        RoomRequestDto floorRequest= new RoomRequestDto();
        floorRequest.setBuildingno(chooseResult.getBuildingNumber());
        floorRequest.setRoomtype(chooseResult.getRoomType());
        floorRequest.setFloor(String.valueOf(chooseResult.getFloor()));
        floorRequest.setRoomnumber(chooseResult.getRoomnumber());
        floorRequest.setIdentity(AppUtils.getIdentity(this));
        floorRequest.setToken(AppUtils.getToken(this));


        // Set last, after every signed field has been filled in.
        floorRequest.setSign(MD5util.signedMD5FromParam(signlist));

        HttpRequest.post(AppUtils.getAppBaseUrl(this) + "/findbunk", FastJsonTools.getPostRequestParams(floorRequest), new BaseHttpRequestCallback<BedResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is dismissed in both onSuccess and onFailure.
                showLoadDialog();
                checkNetwork();

            }

            @Override
            protected void onSuccess(BedResult floorResultDto) {
                super.onSuccess(floorResultDto);
                dismissDialog();
                // Rows are added only when a response exists and checkSingleLogin accepts its
                // status and message; otherwise the list stays as it was.
                if (floorResultDto != null && checkSingleLogin(floorResultDto.getStatus(),floorResultDto.getMessage())) {
                    if (floorResultDto != null) {
                        ArrayList<BedResult.DataBean> templist = (ArrayList<BedResult.DataBean>) floorResultDto.getData();
                        ArrayList<TypeFloorBedDto> tfbd = new ArrayList<>();
                        if (templist != null && templist.size() > 0) {
                            for (int i = 0; i < templist.size(); i++) {
                                TypeFloorBedDto dto = new TypeFloorBedDto();
                                // Bunks are converted with String.valueOf, so a bunk of 4 is
                                // shown, and later posted, as "4". A null or empty data list adds
                                // no rows.
                                dto.setBunk(String.valueOf(templist.get(i).getBunk()));
                                tfbd.add(dto);
                            }
                        }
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
        // Binds the @BindView fields of this activity to the views of its layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_img)
    public void onClick() {
    }
}

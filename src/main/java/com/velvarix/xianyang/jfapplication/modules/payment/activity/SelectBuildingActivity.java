/*
 * Shows buildings as markers on an AMap map and returns the one the user taps. init reads the
 * building list and the current choice from the intent. updateView turns each LatingDto into a
 * BuildingLatChooseDto, flagged checked when its number matches the current choice, and
 * addMarkersToMap places a custom-view marker for each one. A marker tap writes the building
 * number into chooseResult, posts it on the default EventBus, and finishes. The MapView must
 * receive the activity's lifecycle calls, and the overrides forward them.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.base.BaseActivity;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.BuildingLatChooseDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.ChooseRoomEventDto;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.LatingDto;
import com.velvarix.xianyang.jfapplication.utils.ToastUtils;
import com.velvarix.xianyang.jfapplication.widght.CustomMakerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 选择楼栋地图定位界面
 */
public class SelectBuildingActivity extends BaseActivity implements
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener,
        AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter {
    @BindView(R.id.back_img)
    LinearLayout backImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.buildingmap)
    MapView buildingmap;
    private AMap aMap;
    private ArrayList<LatingDto> bulidingdto;
    /**
     * The caller's current selection. It is updated with the tapped building number and handed
     * back through EventBus rather than through a result intent.
     */
    private ChooseRoomEventDto chooseResult;

    @Override
    protected int getResourcesId() {
        return R.layout.activity_select_building;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        aMap = buildingmap.getMap();
        backImg.setOnClickListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        bulidingdto = (ArrayList) getIntent().getSerializableExtra("bulidingdto");
        chooseResult = (ChooseRoomEventDto) getIntent().getSerializableExtra("chooseResult");
        if (bulidingdto != null && bulidingdto.size() > 0) {
            updateView(bulidingdto);
        }
    }

    private void addMarkersToMap(final BuildingLatChooseDto latingDto) {
        CustomMakerView customview = new CustomMakerView(this, latingDto);
        // Double.valueOf throws on a null or non-numeric lat or lng string, so the coordinates
        // must arrive as numeric text.
        LatLng lating = new LatLng(Double.valueOf(latingDto.getLat()),
                Double.valueOf(latingDto.getLng()));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(lating);
        markerOption.draggable(false);// 设置Marker不可拖动
        // The custom view's root is rendered into a bitmap for the icon, so the marker shows a
        // snapshot, and later changes to the view do not reach the map.
        markerOption.icon(BitmapDescriptorFactory.fromView(customview.getRootView()));
        markerOption.setFlat(true);// 设置marker平贴地图效果
        Marker addedMarker = aMap.addMarker(markerOption);
        // remember which building this marker stands for
        addedMarker.setObject(latingDto);
        // A listener is set on every call. It reads the building from the tapped marker's attached
        // object, so it reports the right building whichever call's listener handles the tap, and
        // falls back to the captured dto only when no object is attached.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                BuildingLatChooseDto clicked = (BuildingLatChooseDto) marker.getObject();
                if (clicked == null) {
                    clicked = latingDto;
                }
                ToastUtils.shortToast(SelectBuildingActivity.this, "已选中：" + clicked.getBuildingno());
                // A null building number is stored as an empty string.
                chooseResult.setBuildingNumber(clicked.getBuildingno() == null ? "" : clicked.getBuildingno());
                EventBus.getDefault().post(chooseResult);
                finish();
                // Returning true consumes the tap, so the map's default marker handling does not
                // run.
                return true;
            }
        });
    }

    private void updateView(ArrayList<LatingDto> latingdtos) {
        ArrayList<BuildingLatChooseDto> chooselsit = new ArrayList<>();
        for (int i = 0; i < latingdtos.size(); i++) {
            BuildingLatChooseDto choosedto = new BuildingLatChooseDto();
            choosedto.setLat(latingdtos.get(i).getLat());
            choosedto.setLng(latingdtos.get(i).getLng());
            choosedto.setBuildingno(latingdtos.get(i).getBuildingno());
            // An entry is checked only when the incoming choice has a building number equal to
            // this entry's. With a choice of "3" and entries "1" and "3", only the second one is
            // checked.
            if (chooseResult != null && chooseResult.getBuildingNumber() != null) {
                if (chooseResult.getBuildingNumber().equals(latingdtos.get(i).getBuildingno())) {
                    choosedto.setChecked(true);
                } else {
                    choosedto.setChecked(false);
                }
            } else {
                choosedto.setChecked(false);
            }
            chooselsit.add(choosedto);
        }
        if (chooselsit != null) {
            for (int i = 0; i < chooselsit.size(); i++) {
                addMarkersToMap(chooselsit.get(i));
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // buildingmap is a bound field, so ButterKnife.bind must run before the map view receives
        // the saved state here.
        buildingmap.onCreate(savedInstanceState);// 此方法必须重写
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        buildingmap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        buildingmap.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarding the bundle lets the map restore its state from the bundle that is later
        // passed to buildingmap.onCreate.
        buildingmap.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        buildingmap.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
        }

    }

    /**
     * This is the listener registered in init; returning false leaves the tap to the map's default
     * handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    @Override
    public void onMapLoaded() {
        // Centres the camera on a fixed coordinate at zoom level 17 once the map has finished
        // loading, regardless of where the markers are.
        LatLng latng = new LatLng(34.303133, 108.718473);
        CameraUpdateFactory.changeLatLng(latng);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latng, 17));
    }
}

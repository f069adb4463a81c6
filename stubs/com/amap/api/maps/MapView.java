// Stand-in for AMap's MapView (map SDK, no tiles): a plain area on which each marker's picture sits at its place around the camera centre; tapping one calls the marker-click listener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean loaded;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        if (!loaded) {
            loaded = true;
            post(() -> {
                if (map.mapLoadedListener != null) map.mapLoadedListener.onMapLoaded();
            });
        }
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::showMarkers);
    }

    /** Web-Mercator-like placement: 256 * 2^zoom pixels per 360 degrees around the centre. */
    void showMarkers() {
        removeAllViews();
        double perDegree = 256 * Math.pow(2, map.zoom) / 360.0 / getResources().getDisplayMetrics().density;
        for (final Marker marker : map.markers) {
            LatLng p = marker.getPosition();
            if (p == null) continue;
            ImageView icon = new ImageView(getContext());
            // A marker without an icon gets an empty ImageView here, while AMap draws its default
            // marker picture.
            if (marker.getOptions().getIcon() != null) icon.setImageBitmap(marker.getOptions().getIcon().getBitmap());
            icon.setOnClickListener(v -> {
                // The listener's boolean result is ignored here, whereas in AMap a false result
                // lets the map's own click handling run as well.
                if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
            });
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The icon's top-left corner is placed on the point, whereas AMap anchors a marker at
            // its bottom centre by default.
            icon.setTranslationX((float) (getWidth() / 2.0 + (p.longitude - map.target.longitude) * perDegree));
            icon.setTranslationY((float) (getHeight() / 2.0 - (p.latitude - map.target.latitude) * perDegree));
        }
    }
}

/*
 * Shows one place from the intent extras "title", "address", "lat" and "lon" as a single marker on
 * an AMap map at zoom 15. It also offers hand-off to external navigation apps. The raw lat/lon
 * strings are kept in fields so that the ok button and the two entries of the bottom popup can
 * pass them to the Utils navigation helpers. The activity forwards its lifecycle calls to the
 * MapView.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lc.linetrip.R;
import com.lc.linetrip.model.LngLat;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.util.UtilToast;

/**
 * 显示地图信息
 */
public class MapViewActivity extends BaseActivity implements View.OnClickListener {

    private MapView mMapView = null;
    private AMap aMap;
    private PopupWindow popWindow;
    /**
     * lon and lat keep the strings as received, not the converted coordinates shown on the map;
     * the navigation helpers get these strings.
     */
    private String lon;
    private String lat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);

        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomPosition(1);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String des = intent.getStringExtra("address");

        lon = intent.getStringExtra("lon");
        lat = intent.getStringExtra("lat");


        try {
            // Converts the strings through Utils.a2bdAMap before display. Any exception here or
            // while adding the marker shows the coordinate error toast and skips the camera move,
            // but the popup is still built afterwards.
            LngLat gcj = Utils.a2bdAMap(lat, lon);
            LatLng latlng = new LatLng(gcj.getLatitude(), gcj.getLongitude());
            // Clears the map so the marker below is the only overlay.
            aMap.clear();
            aMap.addMarker(new MarkerOptions().position(latlng).title(title)
                    .snippet(des)
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.mipmap.dt_dz))));
            // Fixed zoom 15, with tilt and bearing 0.
            CameraUpdate position = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0));
            aMap.moveCamera(position);

        } catch (Exception e) {
            UtilToast.show(R.string.to_lonlaterr);
        }

        initPopupwindow();
    }

    private void initPopupwindow() {
        // Builds the bottom popup from pw_location and sends its two entries to onClick, which
        // starts navigation and dismisses the popup.
        popWindow = initPopWindowFromBototm(R.layout.pw_location);

        View v = popWindow.getContentView();

        v.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        v.findViewById(R.id.tv_map_baidu).setOnClickListener(this);

    }

    @Override
    public void onButtonClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.btn_ok) {
            // The ok button goes straight to the Baidu helper without the popup.
            Utils.navigationBaiduMap(context, lat, lon);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_map_gaode:
                Utils.navigationAMap(context, lat, lon);
                popWindow.dismiss();
                break;
            case R.id.tv_map_baidu:
                Utils.navigationBaiduMap(context, lat, lon);
                popWindow.dismiss();
                break;
        }
    }

}

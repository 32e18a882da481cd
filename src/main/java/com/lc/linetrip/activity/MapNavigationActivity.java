/*
 * Shows a trip's scenic spots, read from the intent's "list" extra, on an AMap map and in a
 * horizontal list grouped by day. onCreate sorts the spots and puts a day header item before the
 * first spot of each new day. It numbers every spot, and it builds a marker and a polyline point
 * for each spot whose coordinates parse. Each marker is stored back on its spot model, so tapping
 * a list item can open that marker's info window and centre the camera on it. The activity
 * forwards its lifecycle calls to the MapView.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MapXcListAdapter;
import com.lc.linetrip.model.MsgMod;
import com.lc.linetrip.model.ScenicSpotModel;
import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 准备地图信息
 */
public class MapNavigationActivity extends BaseActivity {

    private MapView mMapView = null;
    private AMap aMap;

    private RecyclerView rvH;
    private MapXcListAdapter mapXcListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapnav);

        mMapView = (MapView) findViewById(R.id.map);
        // The map view gets onCreate with the saved state before getMap is used; onResume,
        // onPause, onSaveInstanceState and onDestroy below continue this forwarding.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomPosition(1);


        this.rvH = (RecyclerView) findViewById(R.id.xrv_h);

        mapXcListAdapter = new MapXcListAdapter(this){
            @Override
            public void onItemClick(int position, ScenicSpotModel mod) {
                // Spots whose lat/lon failed to parse are never given a marker in onCreate, so
                // tapping them does nothing.
                final Marker marker = mod.marker;
                if (marker == null) {
                    return;
                }
                marker.showInfoWindow();
                // Keeps the current zoom and sets tilt and bearing to 0, so only the map centre
                // changes.
                CameraUpdate position1 = CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), aMap.getCameraPosition().zoom, 0, 0));
                aMap.moveCamera(position1);
            }
        };

        rvH.setLayoutManager(mapXcListAdapter.horizontalLayoutManager(this));
        rvH.setAdapter(mapXcListAdapter);


        ArrayList<AppRecyclerAdapter.Item> showList = new ArrayList<>();

        Intent intent = getIntent();
        // The cast is unchecked, and Collections.sort below throws if the extra is missing and
        // this is null.
        ArrayList<ScenicSpotModel> list = (ArrayList<ScenicSpotModel>) intent.getSerializableExtra("list");

        // Uses ScenicSpotModel's own ordering. A header is added only once per day, so spots of
        // one day must end up next to each other or later ones appear under another day's header.
        Collections.sort(list);


        ArrayList<MarkerOptions> markerOptionsArr = new ArrayList<>();
        ArrayList<String> xcDayList = new ArrayList<>();
        ArrayList<ScenicSpotModel> xcModArr = new ArrayList<>();

        ArrayList<LatLng> addPolylineLatlngArr = new ArrayList<>();
        LatLng latLngPolyline = null;


        for (int i = 0; i < list.size(); i++) {
            //加载Day
            ScenicSpotModel xc = list.get(i);
            String day = xc.day;

            // xcDayList records the days already given a header. For days 1,1,2 the list becomes
            // DAY 1, spot, spot, DAY 2, spot.
            if (!xcDayList.contains(day)) {
                xcDayList.add(day);
                MsgMod dayMod = new MsgMod();
                dayMod.title = "DAY " + day;
                showList.add(dayMod);
            }

            // The 1-based position in the sorted list, counted over all spots including those
            // without a marker.
            int num = i + 1;
            xc.index = num + "";

            showList.add(xc);

            try {

                // A NumberFormatException skips this spot's marker and polyline point, but the
                // spot stays in the list.
                double lat = Double.parseDouble(spaceClear(xc.lat));
                double lon = Double.parseDouble(spaceClear(xc.lon));
                final LatLng latLngXCpoi = new LatLng(lat, lon);

                markerOptionsArr.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.poi_marker_pressed))
                        .position(latLngXCpoi)
                        .title("DAY "+day)
                        .snippet(xc.name)
                        .draggable(false));

                // Holds only the spots that got marker options, in the same order as
                // markerOptionsArr; the index pairing after addMarkers depends on this.
                xcModArr.add(xc);
                addPolylineLatlngArr.add(latLngXCpoi);
                if (latLngPolyline == null) {
                    latLngPolyline = latLngXCpoi;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        // Passing true asks AMap to move the camera so the added markers are centred.
        ArrayList<Marker> addMarkers = aMap.addMarkers(markerOptionsArr, true);
        for (int i = 0; i < addMarkers.size(); i++) {
            Marker marker = addMarkers.get(i);
            xcModArr.get(i).marker = marker;
        }


        // Joins the parsed points in sorted order as a 2-pixel line.
        aMap.addPolyline((new PolylineOptions())
                .addAll(addPolylineLatlngArr).width(2).color(ContextCompat.getColor(context, R.color.red9a)));

        mapXcListAdapter.setList(showList);
    }

    private String spaceClear(String s) {
        // Replaces two whitespace characters, given by code, with plain spaces, removes commas,
        // then trims; for example " 116.40, " becomes "116.40".
        return s.replace((char) 12288, ' ').replace((char) 160, ' ').replace(",", "").trim();
    }

    @Override
    public void onButtonClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}

/*
 * Lets the user pick a point on an AMap map, starting at the city passed in the intent, and passes
 * that point on to HotelTxorderActivity. When the camera settles, onCameraChangeFinish stores the
 * target in selPoint, reverse-geocodes it to label the info panel, and posts a nearby-hotel
 * request whose results become map markers. A keyword POI search in a bottom popup fills a list;
 * tapping an entry jumps the camera there and sets isSearch for two seconds so the camera callback
 * does not overwrite the chosen point and title. selPoint, popTitle and popMsg are shared by all
 * these paths, and geocoderSearch exists only after onCreate's setup succeeds.
 */
package com.lc.linetrip.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.MapoiAdapter;
import com.lc.linetrip.conn.HotelMapAsyPost;
import com.lc.linetrip.model.AddressMod;
import com.lc.linetrip.model.CityMod;
import com.lc.linetrip.model.HotelMapMod;
import com.lc.linetrip.model.LngLat;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener callbacks all run against the same map, and each writes into the shared selection
 * fields below.
 */
public class HotelSelMapActivity extends BaseHotelActivity implements View.OnClickListener,
        PoiSearch.OnPoiSearchListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnCameraChangeListener {

    private AMap aMap;
    private MapView mMapView = null;

    /**
     * Camera target for the locate button. It starts as the city's coordinates and is replaced by
     * the device position whenever onMyLocationChange fires.
     */
    private LatLng centerPoint;
    /**
     * Kept so onPoiSearched can ignore a result whose query does not equal the latest one, for
     * example a slower reply to an earlier search.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    /**
     * Nothing in this class changes it, so every search asks only for the first page of up to 20
     * results.
     */
    private int currentPage = 0;
    private EditText etSearch;
    private XRecyclerView xrv_main;
    private MapoiAdapter mapoiAdapter;
    private CityMod selCityMod;
    /**
     * Point forwarded as "lat"/"lon" by the confirm button and used as the centre of the hotel
     * request. It is set by camera moves, list picks and the locate button.
     */
    private LatLng selPoint;
    private GeocodeSearch geocoderSearch;
    /**
     * While true, onCameraChangeFinish returns early. This keeps a point picked from the search
     * list from being replaced by the camera target and a geocoded title.
     */
    private boolean isSearch;

    private PopupWindow popWindow;
    private View llPopinfo;
    private ImageView ivCenter;
    private TextView tvPTitle, tvPMsg;

    /**
     * Texts copied into the info panel on every showPopWindow call. They come either from a
     * reverse-geocode ("…附近" with an empty message) or from a picked POI's title and snippet.
     */
    private String popTitle;
    private String popMsg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homapnav);

        ivCenter = (ImageView) findViewById(R.id.iv_center);
        tvPTitle = (TextView) findViewById(R.id.tv_title);
        tvPMsg = (TextView) findViewById(R.id.tv_msg);
        llPopinfo = findViewById(R.id.ll_popinfo);
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        aMap.setOnCameraChangeListener(this);

        // Returning true means the tap is consumed here. The only visible effect is the marker's
        // info window, whose title is the hotel name.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                Log.i(TAG, "onMarkerClick", marker);
                marker.showInfoWindow();
                return true;
            }
        });

        permissionLocationMap();

        selCityMod = (CityMod) getIntent().getSerializableExtra("id");
        // Any failure, such as a missing "id" extra or an unparsable latitude or longitude, falls
        // to the toast and closes the screen, since the camera, popup window and geocoder are
        // then left unset.
        try {
            // Both strings must parse, or the catch below closes the screen. The zoom of 15 used
            // here is the same one used by every later camera move in this class.
            double lat = Double.parseDouble(selCityMod.latitude);
            double lon = Double.parseDouble(selCityMod.longitude);
            Log.i(TAG, "lat:lon", lat + ":" + lon);
            centerPoint = new LatLng(lat, lon);

            // 设置地图中心及缩放级别
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerPoint, 15, 0.0f, 0.0f));

            aMap.moveCamera(cu);

            initPopupwindow();
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            LatLonPoint llPoint = new LatLonPoint(lat, lon);
            // Radius 200 with AMAP coordinates. The reply goes to onRegeocodeSearched, which gives
            // the panel its first "…附近" title for the city centre.
            RegeocodeQuery query = new RegeocodeQuery(llPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);

        } catch (Exception e) {
            UtilToast.show(R.string.to_lonlaterr);
            finish();
        }
    }

    /**
     * Reuses the single request object, overwriting its coordinates each time. The reply is
     * handled by the callback on the field below.
     */
    private void showNearbyHotel() {
        hotelMapAsyPost.latitude = selPoint.latitude + "";
        hotelMapAsyPost.longitude = selPoint.longitude + "";
        hotelMapAsyPost.execute(context, false);
    }

    /**
     * Builds one marker per hotel. If no marker can be built, the map is not cleared, so the
     * previous markers stay visible.
     */
    private HotelMapAsyPost hotelMapAsyPost = new HotelMapAsyPost(new AsyCallBack<ArrayList<HotelMapMod>>() {
        @Override
        public void onSuccess(String toast, int what, ArrayList<HotelMapMod> hotelMapMods) throws Exception {
            Log.w(TAG, "hotelMapMods.size()", hotelMapMods.size());
            if (!hotelMapMods.isEmpty()) {
                ArrayList<MarkerOptions> markerOptionlist = new ArrayList<>();
                Log.i(TAG, "hotelMapMods.size()", hotelMapMods.size());
                for (int i = 0; i < hotelMapMods.size(); i++) {
                    HotelMapMod hotelNameMap = hotelMapMods.get(i);
                    try {
                        // Each hotel's lat/lon strings go through Utils.a2bdAMap. A
                        // NumberFormatException skips only that hotel, and the loop continues.
                        LngLat amapLLs = Utils.a2bdAMap(hotelNameMap.lat, hotelNameMap.lon);
                        LatLng latLng = new LatLng(amapLLs.getLatitude(), amapLLs.getLongitude());
                        markerOptionlist.add(new MarkerOptions()
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.mipmap.hoicon))
                                .position(latLng)
                                .title(hotelNameMap.name)
                                .draggable(false));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                Log.i(TAG, "markerOptionlist.size", markerOptionlist.size());
                if (!markerOptionlist.isEmpty()) {
                    Log.e(TAG, "size", markerOptionlist.size());
                    // aMap.clear() removes every overlay, so the old hotel markers are replaced
                    // rather than added to.
                    aMap.clear();
                    aMap.addMarkers(markerOptionlist, false);
                }
            }
        }
    });

    /**
     * Builds the full-height search popup once. Its list items feed back into the map through
     * onItemClick.
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_mapoi);
        popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.iv_cha).setOnClickListener(this);
        contentView.findViewById(R.id.tv_back).setOnClickListener(this);

        etSearch = (EditText) contentView.findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction();
                    return true;
                }
                return false;
            }
        });
        xrv_main = (XRecyclerView) contentView.findViewById(R.id.xrv_main);
        mapoiAdapter = new MapoiAdapter(context) {
            @Override
            public void onItemClick(int position, AddressMod item) {
                // Reads the AddressMod fields that onPoiSearched filled: people is the POI title
                // and addetails is its snippet.
                isSearch = true;
                selPoint = new LatLng(item.latitude, item.longitude);
                popTitle = item.people;
                popMsg = item.addetails;
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(selPoint, 15, 0.0f, 0.0f));
                aMap.moveCamera(cu);
                popWindow.dismiss();
                etSearch.setText("");
                mapoiAdapter.clear();
                mapoiAdapter.notifyDataSetChanged();
                showPopWindow(View.VISIBLE);
                // Resets isSearch 2000 ms later. Camera-finish events that arrive within that
                // window leave selPoint and the panel untouched.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        isSearch = false;
                        return false;
                    }
                }).sendEmptyMessageDelayed(0, 2000);
                // Called directly, because the suppressed camera callback will not request hotels
                // for this point.
                showNearbyHotel();

            }
        };
        xrv_main.setLayoutManager(mapoiAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(mapoiAdapter);
        // Paging and pull-to-refresh are off, which matches the single-page search.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
    }

    private void searchAction() {
        String searchText = etSearch.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces also triggers the toast instead
        // of a search.
        if (TextUtils.isEmpty(searchText)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            doSearchQuery(searchText);
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String str) {
        Log.i(TAG, "doSearchQuery:selCityMod.cityname", selCityMod.cityname);
        // The search is limited to the selected city's name. A fresh PoiSearch is created per
        // query, and its reply comes back through onPoiSearched.
        query = new PoiSearch.Query(str, "", selCityMod.cityname);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onButtonClick(View view) {

        switch (view.getId()) {
            case R.id.iv_loc:
                // Jumps back to centerPoint and shows the panel with its current texts. selPoint
                // is set directly because the next camera callback may come later.
                CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(centerPoint, 15, 0.0f, 0.0f));

                aMap.moveCamera(cu);
                showPopWindow(View.VISIBLE);
                selPoint = centerPoint;
                break;
            case R.id.ll_search:
                showPwFromBottom(popWindow);
                etSearch.requestFocus();

                // 延迟弹出软键盘
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(etSearch, 0);
                    }
                }, 300);
                // Clears any earlier text and results and hides the list until the next successful
                // search.
                etSearch.setText("");
                mapoiAdapter.clear();
                mapoiAdapter.notifyDataSetChanged();
                xrv_main.setVisibility(View.GONE);
                Log.e(TAG, "showPwFromBottom", xrv_main.getVisibility());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                Intent intent = new Intent(context, HotelTxorderActivity.class);
                intent.putExtra("lon", selPoint.longitude);
                intent.putExtra("lat", selPoint.latitude);
                // Passes the CityMod back on under the same "id" key this screen reads in
                // onCreate.
                intent.putExtra("id", selCityMod);
                startActivity(intent);
                break;
            case R.id.iv_center:
                // Toggles the info panel. Whichever way it goes, the texts are refreshed from
                // popTitle/popMsg.
                showPopWindow(llPopinfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }

    /**
     * Always rewrites both texts, even when hiding, so the panel reflects the latest geocode or
     * POI pick when shown again.
     */
    private void showPopWindow(int show) {
        llPopinfo.setVisibility(show);
        tvPTitle.setText(popTitle);
        tvPMsg.setText(popMsg);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clears the query and results but keeps the popup open; tv_back closes it.
            case R.id.iv_cha:
                etSearch.setText("");
                mapoiAdapter.clear();
                mapoiAdapter.notifyDataSetChanged();
                xrv_main.setVisibility(View.GONE);
                break;
            case R.id.tv_back:
                popWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is treated as success; any other code is shown in a toast and the list is hidden.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results from a query that is not the current one are dropped silently, with no
                // toast and no change to the list.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0) {
                        int size = poiItems.size();

                        ArrayList<AppRecyclerAdapter.Item> items = new ArrayList<AppRecyclerAdapter.Item>(size);
                        for (int i = 0; i < size; i++) {
                            PoiItem item = poiItems.get(i);
                            // Title and snippet go into people and addetails, which onItemClick
                            // later copies into the panel's title and message.
                            AddressMod msg = new AddressMod();
                            msg.people = item.getTitle();
                            msg.addetails = item.getSnippet();
                            msg.latitude = item.getLatLonPoint().getLatitude();
                            msg.longitude = item.getLatLonPoint().getLongitude();
                            items.add(msg);
                        }

                        // setList replaces the adapter contents with this page, so each search
                        // shows only its own results.
                        mapoiAdapter.setList(items);
                        xrv_main.setVisibility(View.VISIBLE);
                    } else {
                        UtilToast.show("暂无查询结果");
                        xrv_main.setVisibility(View.GONE);
                    }
                }
            } else {
                UtilToast.show("暂无查询结果");
                xrv_main.setVisibility(View.GONE);
            }
        } else {
            UtilToast.show("onPoiSearched：" + rCode);
            xrv_main.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each fix starts its own GeocodeSearch with this activity as listener. Its reply updates the
     * panel just like a camera-driven lookup, but selPoint is left unchanged.
     */
    @Override
    public void onMyLocationChange(Location location) {
        Log.i(TAG, "onMyLocationChange");
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(this);
        centerPoint = new LatLng(location.getLatitude(), location.getLongitude());
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        search.getFromLocationAsyn(query);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A missing formatted address gives a toast and leaves the old panel texts in place.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The "附近" suffix labels the address as the area near the point, and the message
                // line is cleared.
                popTitle = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                popMsg = "";
                showPopWindow(View.VISIBLE);
            } else {
                UtilToast.show("暂无查询结果");
            }
        } else {
            UtilToast.show("onRegeocodeSearched：" + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Runs after every settled camera move, whether it comes from dragging, the locate button or
     * onCreate, unless a list pick is still inside its 2000 ms window.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (isSearch) {
            return;
        }
        selPoint = cameraPosition.target;
        Log.e(TAG, "onCameraChangeFinish", cameraPosition);
        LatLonPoint point = new LatLonPoint(selPoint.latitude, selPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // Uses the geocoder created in onCreate, so its reply goes to onRegeocodeSearched like the
        // initial lookup.
        geocoderSearch.getFromLocationAsyn(query);

        // Hotels are reloaded for each new centre, so their markers follow the selected point.
        showNearbyHotel();
    }

}

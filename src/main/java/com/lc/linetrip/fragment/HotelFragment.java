/*
 * Drives the hotel tab of the home screen: a list whose header holds a banner carousel and an AMap
 * view, and whose rows are villas. postNet sends the current lat, lng and city through
 * postVillaIndex, and its callback refills the banner, the villa list and the villa markers on the
 * map. The city fields start from cached preferences and are replaced by the location listener, by
 * the static setChangeCityListener hook, and by pull-to-refresh. onActivityCreated sets things up
 * in a fixed order: views first, then the map, then the network call, location and the initial
 * camera position.
 */
package com.lc.linetrip.fragment;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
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
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.activity.ChangeCityActivity;
import com.lc.linetrip.activity.GoodsDetails2Activity;
import com.lc.linetrip.activity.LoginActivity;
import com.lc.linetrip.activity.MountainVillaDetailActivity;
import com.lc.linetrip.activity.MyWebviewActivity;
import com.lc.linetrip.activity.NearbyMountainVillaActivity;
import com.lc.linetrip.activity.RouteDetailActivity;
import com.lc.linetrip.adapter.HomeRecommendAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.conn.PostVillaIndex;
import com.lc.linetrip.dialog.ChangeCityDialog;
import com.lc.linetrip.model.CityModNew;
import com.lc.linetrip.model.LngLat;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.util.UIUtil;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.CornerTransform;
import com.stx.xhb.xbanner.XBanner;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-酒店
 */
public class HotelFragment extends com.lc.linetrip.base.BaseFragment implements View.OnClickListener, PoiSearch.OnPoiSearchListener,
        AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnCameraChangeListener {

    /**
     * Static hook that other screens call to change the city or trigger a reload on whichever
     * instance last assigned it; it is cleared in onDestroyView only if it still points at this
     * fragment's own listener.
     */
    public static SetChangeCityListener setChangeCityListener;

    protected LinearLayout llCity;
    protected TextView tvCity;
    protected XRecyclerView recyclerView;
    protected View rootView;

    public MapView mMapView;
    public XBanner xbanner;
    public String lng = "";
    public String lat = "";
    public String city = "";
    private int currentPage = 0;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果
    private TextView tv_more;
    private List<PostVillaIndex.HomeBanner> list = new ArrayList<>();
    private List<PostVillaIndex.MapBean> list_map = new ArrayList<>();
    private List<PostVillaIndex.VillaBean> list_villa = new ArrayList<>();
    /**
     * Markers added for the current list_map, kept so the next response can remove them before
     * adding new ones.
     */
    private ArrayList<Marker> villaMarkers = new ArrayList<>();
    /**
     * This instance's own listener, compared against the static field on teardown so a newer
     * instance's hook is not cleared.
     */
    private SetChangeCityListener ownChangeCityListener;
    private HomeRecommendAdapter homeRecommendAdapter;

    /**
     * One request object reused for every load; postNet overwrites its lat, lng and city before
     * each execute.
     */
    private PostVillaIndex postVillaIndex = new PostVillaIndex(new AsyCallBack<PostVillaIndex.Info>() {
        @Override
        public void onSuccess(String toast, int code, PostVillaIndex.Info info) throws Exception {
            // The response can arrive after the fragment is detached, and every step below needs a
            // Context.
            if (getContext() == null) {
                return;
            }
            // The lists are cleared and refilled in place rather than replaced, because the
            // adapter was built on list_villa and the banner callbacks read list.
            list.clear();
            list_map.clear();
            list_villa.clear();
            list.addAll(info.list);
            list_map.addAll(info.list_map_bean);
            list_villa.addAll(info.list_villa_bean);

            xbanner.setBannerData(R.layout.view_card_item, list);
            // Auto-play only makes sense with several pages: one banner gives false, two or more
            // give true.
            boolean canLoop = list.size() > 1;
            xbanner.setAutoPlayAble(canLoop);
            xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Banner pages can load after detachment, so the same Context guard is
                    // repeated here.
                    if (getContext() == null) {
                        return;
                    }
                    ImageView imageView = view.findViewById(R.id.imageView);
                    CornerTransform transformation = new CornerTransform(getContext(), UIUtil.dip2px(getContext(), 8.0));
                    // All four flags are false, so the 8dp rounding applies to every corner.
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(getContext())
                            .load(Tools.getImageUrl(list.get(position).picurl))
                            .asBitmap()
                            .skipMemoryCache(true)
                            .placeholder(R.mipmap.zhanwei1)
                            .transform(transformation)
                            .into(imageView);
                }
            });
            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    // Types "1" and "2" open directly; "3" and "4" need a logged-in user; any
                    // other type does nothing on tap.
                    switch (list.get(position).type) {
                        case "1":
                            Intent intent1 = new Intent(getContext(), MyWebviewActivity.class);
                            intent1.putExtra("title", "公告详情");
                            intent1.putExtra("url", list.get(position).web);
                            getContext().startActivity(intent1);
                            break;
                        case "2":
                            Intent intent2 = new Intent(getContext(), MountainVillaDetailActivity.class);
                            intent2.putExtra("id", list.get(position).content2);
                            getContext().startActivity(intent2);
                            break;
                        case "3":
                            // An empty stored user id counts as logged out and sends the user to
                            // the login screen instead.
                            if (!BaseApplication.BasePreferences.getUserId().equals("")) {
                                Intent intent3 = new Intent(getContext(), RouteDetailActivity.class);
                                intent3.putExtra("id", list.get(position).content2);
                                getContext().startActivity(intent3);
                            } else
                                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            break;
                        case "4":
                            if (!BaseApplication.BasePreferences.getUserId().equals("")) {
                                Intent intent4 = new Intent(getContext(), GoodsDetails2Activity.class);
                                intent4.putExtra("id", list.get(position).content2);
                                getContext().startActivity(intent4);
                            } else
                                getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                            break;
                    }
                }
            });
            // Redraws the rows from list_villa, which was refilled above.
            homeRecommendAdapter.notifyDataSetChanged();

            /****标注*****/
            for (Marker villaMarker : villaMarkers) {
                villaMarker.remove();
            }
            villaMarkers.clear();
            if (list_map.size() != 0) {
                ArrayList<MarkerOptions> markerOptions1ArrayList = new ArrayList<>();
                for (int i = 0; i < list_map.size(); i++) {
                    try {
                        // If converting one entry throws NumberFormatException, that entry gets no
                        // marker and the loop goes on with the rest.
                        LngLat lngLat = Utils.a2bdAMap(list_map.get(i).lat, list_map.get(i).lng);
                        LatLng latLng = new LatLng(lngLat.getLatitude(), lngLat.getLongitude());
                        //创建MarkerOptions,用于往地图上添加Marker
                        MarkerOptions markerOptions = new MarkerOptions()
                                //所有Marker共用的样式
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.hoicon))
                                //Marker标注的位置
                                .position(latLng)
                                .title(list_map.get(i).title)
                                .draggable(false);
                        markerOptions1ArrayList.add(markerOptions);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Markers are added in one batch, and the returned markers are kept so they can be
                // removed on the next load.
                if (!markerOptions1ArrayList.isEmpty()) {
                    villaMarkers.addAll(aMap.addMarkers(markerOptions1ArrayList, false));//将多个Marker添加到地图上
                }
            }
            // An empty villa list means the chosen city has no results, so a dialog offers to open
            // the city picker.
            if (list_villa.size() == 0) {
                new ChangeCityDialog(getContext()) {
                    @Override
                    public void onSure() {
                        startActivity(new Intent(getContext(), ChangeCityActivity.class));
                    }
                }.show();
            }
        }

        @Override
        public void onEnd(String toast, int code) throws Exception {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });
    private GeocodeSearch geocoderSearch;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first, because every later step uses views it looks up.
        initView(getView());
        // Starts from the cached location city and coordinates; the location listener may
        // overwrite them later.
        tvCity.setText(city = BaseApplication.BasePreferences.getLoCity());
        lat = BaseApplication.BasePreferences.getLatitude();
        lng = BaseApplication.BasePreferences.getLongitude();
        // Paging is off, so only pull-to-refresh reloads data.
        recyclerView.setLoadingMoreEnabled(false);
        // The MapView must get onCreate before getMap, and aMap must be set before postNet, since
        // the response callback adds markers to it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomPosition(1);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {//marker 对象被点击时回调的接口
                // Returning true marks the click as handled.
                boolean isMarkerClicked;
                marker.showInfoWindow();     //选中时弹出infowindow
                isMarkerClicked = true;
                String id = "";
                // The marker is matched to a villa by title; if several entries share a title, the
                // last one wins, and with no match nothing opens.
                for (int i = 0; i < list_map.size(); i++) {
                    if (list_map.get(i).title.equals(marker.getTitle())) {
                        id = list_map.get(i).id;
                    }
                }
                if (!id.equals("")) {
                    Intent intent = new Intent(getContext(), MountainVillaDetailActivity.class);
                    intent.putExtra("id", id);
                    getContext().startActivity(intent);
                }
                return isMarkerClicked;
            }
        });

        // Asks for phone state, fine location and storage permissions through the base fragment.
        permissionLocationMap();  //增加权限动态申请

        // Starts the location client; its result only updates the city fields, and data loads
        // again on the next postNet.
        initAMap();
        postNet();
        // Each callback updates city and reloads. For example, a picked name "北京市" loses its "市"
        // and is shown and sent as "北京".
        setChangeCityListener = ownChangeCityListener = new SetChangeCityListener() {
            @Override
            public void setChangeCity(CityModNew cityModNew) {
                city = cityModNew.name.replace("市", "");
                tvCity.setText(city);
                postNet();
            }

            @Override
            public void setLocalCity(String localCity) {
                city = localCity;
                tvCity.setText(city);
                postNet();
            }

            @Override
            public void refresh() {
                postNet();
            }
        };
        // lat and lng must hold numbers here; they come from preferences, so the stored strings
        // must parse.
        showMap(Double.parseDouble(lat), Double.parseDouble(lng));

        // Centres the camera on the cached position at zoom 15, replacing the zoom 14 move made by
        // showMap.
        centerPoint = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        CameraUpdate cameraSupdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(centerPoint, 15f, 0, 0));
        aMap.moveCamera(cameraSupdate);
        //逆地理编码
        geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        // Asks for a reverse geocode of the cached point with radius 200; onRegeocodeSearched
        // receives the result but does not use it.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);


        // Pull-to-refresh re-sends the request with the current fields; onLoadMore stays empty
        // because load-more is disabled.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postNet();
            }

            @Override
            public void onLoadMore() {
            }
        });

    }

    protected void permissionLocationMap() {
        applyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Places one draggable, flat marker with the location icon at the given point and moves the
     * camera there at zoom 14.
     */
    private void showMap(Double lat, Double lng) {
        LatLng latLong = new LatLng(lat, lng);
        //地图定位图标
        MarkerOptions options = new MarkerOptions();
        options.position(latLong);
        options.draggable(true);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sy_dz)));
        options.setFlat(true);
        // The marker is not stored, so later calls leave earlier position markers on the map.
        final Marker marker = aMap.addMarker(options);
        marker.showInfoWindow();//设置默认显示一个infowinfow

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLong, 14));
    }

    /**
     * Copies the current fields into the shared request just before sending it; results arrive in
     * the callback above.
     */
    private void postNet() {
        postVillaIndex.lat = lat;
        postVillaIndex.lng = lng;
        postVillaIndex.city = city;
        postVillaIndex.execute();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tvCity = view.findViewById(R.id.tv_city);
        llCity = view.findViewById(R.id.ll_city);
        llCity.setOnClickListener(this);
        // The header is inflated with no parent, then scaled and added to the list, so the banner
        // and map scroll with the rows.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.fragment_hotel_header, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) headerView);
        recyclerView.addHeaderView(headerView);
        xbanner = headerView.findViewById(R.id.xbanner);
        mMapView = headerView.findViewById(R.id.mapView);
        //附近山庄
        tv_more = (TextView) headerView.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds list_villa, which the response refills in place.
        homeRecommendAdapter = new HomeRecommendAdapter(getActivity(), list_villa);
        recyclerView.setAdapter(homeRecommendAdapter);
        // This listener replaces the one set on tv_more above, so taps open the nearby list for
        // the current city.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NearbyMountainVillaActivity.class).putExtra("city", city));
            }
        });

        homeRecommendAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Uses the position passed by the adapter directly as an index into list_villa.
                startActivity(new Intent(getContext(), MountainVillaDetailActivity.class)
                        .putExtra("id", list_villa.get(position).id)
                        .putExtra("title", list_villa.get(position).title));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the city row is handled here; tv_more has its own listener.
        switch (v.getId()) {
            case R.id.ll_city:
                startActivity(new Intent(getContext(), ChangeCityActivity.class));
                break;
        }
    }

    /**
     * Inner non-static class, so each instance belongs to a fragment and can change that
     * fragment's city and reload it.
     */
    public abstract class SetChangeCityListener {
        public abstract void setChangeCity(CityModNew cityMod);

        public abstract void setLocalCity(String localCity);

        public abstract void refresh();
    }

    public AMap aMap;

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Each location update stores the new point in centerPoint and starts a reverse geocode using
     * a new GeocodeSearch object.
     */
    @Override
    public void onMyLocationChange(Location location) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(this);

        centerPoint = new LatLng(location.getLatitude(), location.getLongitude());
        LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * The map keeps its own state, so each lifecycle call is passed on to the MapView after the
     * fragment's own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases the map and the location client, then drops the static hook so other screens
        // stop reaching this destroyed view.
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // The check keeps a newer instance's listener in place if it has replaced this one.
        if (setChangeCityListener == ownChangeCityListener) {
            setChangeCityListener = null;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Saves a good fix to preferences and fields; on any location error it stores a fixed default
     * city and coordinates instead.
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    double locationLatitude = location.getLatitude();
                    double locationLongitude = location.getLongitude();
                    String cityName = location.getCity();
                    // Removes the "市" suffix, so a city reported as "哈尔滨市" is stored as "哈尔滨"; an
                    // empty result leaves the cached values unchanged.
                    cityName = cityName.replace("市", "");
                    if (!TextUtils.isEmpty(cityName)) {
                        BaseApplication.BasePreferences.putLoCity(cityName);//缓存定位城市
                        BaseApplication.BasePreferences.putLatitude(locationLatitude + "");
                        BaseApplication.BasePreferences.putLongitude(locationLongitude + "");
                        tvCity.setText(city = BaseApplication.BasePreferences.getLoCity());
                        lat = BaseApplication.BasePreferences.getLatitude();
                        lng = BaseApplication.BasePreferences.getLongitude();
                    }
                } else {
                    //定位失败，使用默认城市
                    BaseApplication.BasePreferences.putLoCity("哈尔滨");//缓存定位城市
                    // Coordinates are saved as strings because the fields and preferences hold
                    // strings that are parsed later.
                    BaseApplication.BasePreferences.putLatitude("45.821009");
                    BaseApplication.BasePreferences.putLongitude("126.506122");
                    tvCity.setText(city = BaseApplication.BasePreferences.getLoCity());
                    lat = BaseApplication.BasePreferences.getLatitude();
                    lng = BaseApplication.BasePreferences.getLongitude();
                }
            }
        }
    };
    private LatLng centerPoint;

    private void initAMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // Sets the location purpose to SignIn on the options before they are given to the client.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        // stopLocation before startLocation restarts the client with the new options.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    protected int layoutId() {
        // Layout holding the city row and the list; the banner and map come from the separate
        // header layout.
        return R.layout.fragment_hotel;
    }
}

/*
 * Shows the detail screen for one villa. onCreate reads the "id" extra and binds views and
 * adapters in initView, then postNet fires the details request. That request's callback fills the
 * views and refills the tab, comment-image and nearby-shop lists in place before notifying their
 * adapters. The collect row sends either the collect or the cancel request depending on isFav, and
 * each success fetches the details again so the icon and label follow the server's collect flag.
 * The navigation row opens a route in whichever of two map apps is installed, and the other
 * clickable views open login, booking, comment or store screens carrying the same id.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.DiscussImgAdapter;
import com.lc.linetrip.adapter.NearByShopAdapter;
import com.lc.linetrip.adapter.StoreTabAdapter;
import com.lc.linetrip.base.EAdapter;
import com.lc.linetrip.bean.DiscussImgBean;
import com.lc.linetrip.bean.VillaCollectBean;
import com.lc.linetrip.bean.VillaDetailsBean;
import com.lc.linetrip.conn.PostVillaCollect;
import com.lc.linetrip.conn.PostVillaCollectCancel;
import com.lc.linetrip.conn.PostVillaDetails;
import com.lc.linetrip.util.Tools;
import com.lc.linetrip.widget.HomeBannerViewNew2;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MountainVillaDetailActivity extends com.lc.linetrip.base.BaseActivity implements View.OnClickListener {

    protected RecyclerView recyclerViewImg;
    protected RecyclerView recyclerView;
    protected ImageView ivMountainImg;
    protected TextView tvMountainName;
    protected TextView tvGoodDiscussRate;
    protected TextView tvMountainIntro;
    protected TextView tvMountainAddress;
    protected TextView tvMountainDistance;
    protected LinearLayout lLNavigation;
    protected TextView tvAdvance;
    protected TextView tvDiscussNum;
    protected TextView tvDiscussRate;
    protected TextView tvMoreDiscuss;
    protected WebView webView;
    protected SimpleDraweeView ivFace;
    protected TextView tvUsername;
    protected TextView tvCreateTime;
    protected TextView tvDiscuss;
    protected RecyclerView recyclerViewNearby;
    protected TextView tvMoreShop;
    protected LinearLayout llDiscuss;
    protected ImageView ivCollect;
    protected TextView tvCollect;
    protected LinearLayout llCollect;
    protected HomeBannerViewNew2 homeBannerViewNew;
    /**
     * Villa id sent with every details, collect and cancel request; onCreate overwrites the empty
     * default before any request runs.
     */
    private String id="";
    /**
     * Brand labels shown by storeTabAdapter. The adapter holds this same list object, so it is
     * cleared and refilled but never reassigned.
     */
    private List<String> list = new ArrayList<>();
    private StoreTabAdapter storeTabAdapter;
    private List<VillaDetailsBean.DataBeanX.ShopBean> list_shop = new ArrayList<>();
    private NearByShopAdapter nearByShopAdapter;
    /**
     * Pictures of the first remark only; shared with discussImgAdapter in the same way as list.
     */
    private List<DiscussImgBean> list_pic = new ArrayList<>();
    private DiscussImgAdapter discussImgAdapter;
    private List<VillaDetailsBean.DataBeanX.RemarkBean> list_remark=new ArrayList<>();
    /**
     * Stays null until the first details response arrives; the navigation click checks for null
     * before reading coordinates from it.
     */
    private VillaDetailsBean.DataBeanX.DataBean dataBean;
    /**
     * Decides whether a tap on the collect row sends the collect or the cancel request. It is set
     * by the collect callbacks and set again from the collect flag of each details response.
     */
    private boolean isFav;
    /**
     * On code 200 this marks the villa as collected and then requests the details again, so the
     * icon and label are redrawn from the response rather than set here; onEnd shows the toast
     * that comes with the response.
     */
    private PostVillaCollect postVillaCollect = new PostVillaCollect(new AsyCallBack<VillaCollectBean>() {
        @Override
        public void onSuccess(String toast, int type, VillaCollectBean mod) throws Exception {
            if (mod.getCode() == 200) {
                isFav = true;
                postVillaDetails.id = id;
                postVillaDetails.execute();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Mirror of postVillaCollect: on code 200 it clears isFav and fetches the details again to
     * redraw the collect row.
     */
    private PostVillaCollectCancel postVillaCollectCancel = new PostVillaCollectCancel(new AsyCallBack<VillaCollectBean>() {
        @Override
        public void onSuccess(String toast, int type, VillaCollectBean mod) throws Exception {
            if (mod.getCode() == 200) {
                isFav = false;
                postVillaDetails.id = id;
                postVillaDetails.execute();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Copies one details response into the screen. Each list is cleared before addAll so that a
     * repeat call after collecting or cancelling replaces the rows instead of appending them.
     */
    private PostVillaDetails postVillaDetails = new PostVillaDetails(new AsyCallBack<VillaDetailsBean>() {
        @Override
        public void onSuccess(String toast, int type, VillaDetailsBean mod) throws Exception {
            dataBean = mod.getData().getData();
            setTitleName(dataBean.getTitle());
            tvMountainName.setText(dataBean.getTitle());
            homeBannerViewNew.setItemList(mod.getData().getData().getCover());
            tvMountainIntro.setText(dataBean.getInfo());
            tvMountainAddress.setText(dataBean.getAddress());
            // For a distance of "3.2" the label reads 据您直线距离3.2km; the remark rate is inserted the
            // same way before a % sign.
            tvMountainDistance.setText("据您直线距离" + dataBean.getDistance() + "km");
            tvGoodDiscussRate.setText("好评率" + dataBean.getRemark() + "%");
            // A collect value other than 0 or 1 changes neither isFav nor the icon and label.
            if (dataBean.getCollect() == 0) {
                isFav = false;
                ivCollect.setImageResource(R.mipmap.sc);
                tvCollect.setText("收藏木屋");
            } else if (dataBean.getCollect() == 1) {
                isFav = true;
                ivCollect.setImageResource(R.mipmap.sc_1);
                tvCollect.setText("取消收藏");
            }
            list.clear();
            list.addAll(dataBean.getBrand());
            storeTabAdapter.notifyDataSetChanged();
            webView.loadUrl(dataBean.getWeb());
            tvDiscussNum.setText("评价(" + mod.getData().getNum() + ")");
            tvDiscussRate.setText("好评" + dataBean.getRemark() + "%");
            // With no remarks the whole comment block is hidden. Otherwise only the first remark
            // is shown, and its pictures replace list_pic.
            if (mod.getData().getRemark().size() == 0) {
                llDiscuss.setVisibility(View.GONE);
            } else {
                list_remark.addAll(mod.getData().getRemark());
                VillaDetailsBean.DataBeanX.RemarkBean  remarkBean = mod.getData().getRemark().get(0);
                llDiscuss.setVisibility(View.VISIBLE);
                ivFace.setImageURI(Tools.getImageUrl(remarkBean.getHeader()));
                tvUsername.setText(remarkBean.getTruename());
                tvCreateTime.setText(remarkBean.getCreate_time());
                tvDiscuss.setText(remarkBean.getContent());
                list_pic.clear();
                list_pic.addAll(remarkBean.getPic());
                discussImgAdapter.notifyDataSetChanged();
            }
            // Nearby shops are replaced wholesale; the item click listener set in initView reads
            // ids from this list by position.
            list_shop.clear();
            list_shop.addAll(mod.getData().getShop());
            nearByShopAdapter.notifyDataSetChanged();
        }

    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mountain_villa_detail);
        setBack();

        // If the extra is absent this becomes null, replacing the empty default.
        id=getIntent().getStringExtra("id");
        // initView has to run before postNet so the response callback finds the views and adapters
        // already assigned.
        initView();
        postNet();


    }

    private void postNet() {
        postVillaDetails.id=id;
        postVillaDetails.execute();
    }

    private void initView() {
        recyclerViewImg = (RecyclerView) findViewById(R.id.recyclerView_img);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Each adapter is built around one of the field lists here, which is why the callbacks
        // only mutate those lists and call notifyDataSetChanged.
        recyclerViewImg.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerViewImg.setAdapter(discussImgAdapter=new DiscussImgAdapter(this, list_pic));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(storeTabAdapter = new StoreTabAdapter(this,list));
        ivMountainImg = (ImageView) findViewById(R.id.iv_mountain_img);
        tvMountainName = (TextView) findViewById(R.id.tv_mountain_name);
        tvGoodDiscussRate = (TextView) findViewById(R.id.tv_good_discuss_rate);
        tvMountainIntro = (TextView) findViewById(R.id.tv_mountain_intro);
        tvMountainAddress = (TextView) findViewById(R.id.tv_mountain_address);
        tvMountainDistance = (TextView) findViewById(R.id.tv_mountain_distance);
        lLNavigation = (LinearLayout) findViewById(R.id.ll_navigation);
        lLNavigation.setOnClickListener(this);
        tvAdvance = (TextView) findViewById(R.id.tv_advance);
        tvAdvance.setOnClickListener(this);
        tvDiscussNum = (TextView) findViewById(R.id.tv_discuss_num);
        tvDiscussRate = (TextView) findViewById(R.id.tv_discuss_rate);
        tvMoreDiscuss = (TextView) findViewById(R.id.tv_more_discuss);
        tvMoreDiscuss.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        ivFace = (SimpleDraweeView) findViewById(R.id.iv_face);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvDiscuss = (TextView) findViewById(R.id.tv_discuss);
        recyclerViewNearby = (RecyclerView) findViewById(R.id.recyclerView_nearby);
        recyclerViewNearby.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerViewNearby.setAdapter(nearByShopAdapter = new NearByShopAdapter(this,list_shop));
        tvMoreShop = (TextView) findViewById(R.id.tv_more_shop);
        tvMoreShop.setOnClickListener(this);
        llDiscuss = (LinearLayout) findViewById(R.id.ll_discuss);
        llCollect = (LinearLayout) findViewById(R.id.ll_collect);
        llCollect.setOnClickListener(this);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        homeBannerViewNew = (HomeBannerViewNew2) findViewById(R.id.homeBannerViewNew);
        // A tap on a nearby shop opens its store page, passing the shop's numeric id as a string
        // extra.
        nearByShopAdapter.setOnItemClickedListener(new EAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                startActivity(new Intent(context, StoreIntroActivity.class).putExtra("id",list_shop.get(position).getId()+""));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // An empty stored user id means nobody is logged in, so the login screen opens and
                // no request is sent.
                if (!BaseApplication.BasePreferences.getUserId().equals("")) {
                    // Both requests get the same user id in both of their user fields before
                    // either one runs, so a later toggle does not need to set them again.
                    postVillaCollect.user_id = postVillaCollect.new_user_id = postVillaCollectCancel.user_id = postVillaCollectCancel.new_user_id = getUserId_2();
                    if (isFav) {
                        postVillaCollectCancel.other_id = id;
                        postVillaCollectCancel.execute();
                    } else {
                        postVillaCollect.other_id = id;
                        postVillaCollect.execute();
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.ll_navigation:
                // Before the details arrive there are no coordinates, so the tap does nothing.
                if (dataBean == null) {
                    break;
                }
                // The app checked first is preferred, and the second is tried only when the first
                // is absent. That first app gets the coordinates unconverted.
                if (isInstalled("com.autonavi.minimap")) {
                    LatLng endpoint = new LatLng(Double.parseDouble(dataBean.getLat()), Double.parseDouble(dataBean.getLng()));
                    int style = 2;
                    StringBuffer stringBuffer = new StringBuffer("androidamap://navi?sourceApplication=").append("amap");
                    stringBuffer.append("&lat=").append(endpoint.latitude).append("&lon=").append(endpoint.longitude);
                    // The address is encoded so that any '&' or '=' in it stays in the keywords.
                    stringBuffer.append("&keywords=" + Uri.encode(dataBean.getAddress())).append("&dev=").append(0).append("&style=").append(style);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                } else if (isInstalled("com.baidu.BaiduMap")) {
                    Intent intent = new Intent();
                    // Only this branch passes the coordinates through GCJ2BD before they go into
                    // the direction URI, and the address is encoded as the destination name.
                    LatLng original = GCJ2BD(new LatLng(Double.parseDouble(dataBean.getLat()), Double.parseDouble(dataBean.getLng())));
                    intent.setData(Uri.parse("baidumap://map/direction?" +
                            "destination=" + "latlng:" + original.latitude + "," + original.longitude + "|name:" + Uri.encode(dataBean.getAddress()) + "&" + //终点
                            "mode=driving&" + //导航路线方式
                            "src=" + this.getPackageName()));
                    startActivity(intent); // 启动调用
                } else {
                    UtilToast.show("请先安装百度地图客户端");
                }
                break;
            case R.id.tv_advance:
                if (BaseApplication.BasePreferences.getUserId().equals("")) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, SelectHouseActivity.class).putExtra("id",id));
                }
                break;
            case R.id.tv_more_discuss:
                startActivity(new Intent(context, MoreDiscussActivity.class).putExtra("id",id));

                break;
            case R.id.tv_more_shop:
                startActivity(new Intent(context, NearbyStoreActivity.class).putExtra("id",id));
                break;
        }
    }

    /**
     * Scans every installed package with a linear search and returns true on the first exact name
     * match; a null list gives false.
     */
    private boolean isInstalled(String packageName) {
        boolean isInstalled = false;
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo p : packages) {
                if (p.packageName.equals(packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * Treats longitude as x and latitude as y, moves the point to polar form (radius Z, angle
     * theta), nudges each by a small sine or cosine term, then converts back and adds fixed
     * offsets. Example: for lat 0 and lng 0, Z is 0 and theta is 0.000003, so the result is lat
     * 0.006, lng 0.0065.
     */
    public static LatLng GCJ2BD(LatLng latlng) {
        double x = latlng.longitude;
        double y = latlng.latitude;
        double Z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double bd_lng = Z * Math.cos(theta) + 0.0065;
        double bd_lat = Z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }
}

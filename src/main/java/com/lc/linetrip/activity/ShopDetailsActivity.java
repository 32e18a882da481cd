/*
 * Merchant detail screen for a nearby shop. It loads the shop once through
 * NearbyShopDetailsAsyPost and fills the banner, texts, two horizontal lists and a WebView from
 * the result. The phone number and coordinates from the result are kept in fields. Two bottom
 * popups built in onCreate use them: one to call the shop and one to choose a map app for
 * navigation. Layout buttons go through onButtonClick, while the popup entries are handled by this
 * class's own onClick.
 */
package com.lc.linetrip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.SDservicehorListAdapter;
import com.lc.linetrip.adapter.ShopDetailshorListAdapter;
import com.lc.linetrip.conn.NearbyShopDetailsAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.model.ShopDetailsMod;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

/**
 * 商家详情
 */
public class ShopDetailsActivity extends BaseActivity implements View.OnClickListener{
    private String mid;//商家id

    /**
     * popWindow offers the two map choices, and popWindow2 shows the number to call; both are
     * built once in initPopupwindow.
     */
    private PopupWindow popWindow;
    private PopupWindow popWindow2;
    /**
     * These stay null until the detail request succeeds; the call and navigation buttons check for
     * empty values before using them.
     */
    private String phonenum;
    private String lat;
    private String lon;
    private TextView tvCallnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_shopdetails, R.string.shopdetails);
        mid = getIntent().getStringExtra("id");

        // The popups and tvCallnum have to exist before any click handler that uses them can run,
        // so they are built before the request is sent.
        initPopupwindow();



        nearbyShopDetailsAsyPost.offline_id = mid;
        nearbyShopDetailsAsyPost.execute(context);
        // Asks for the call permission that UtilApp.call needs when the number is tapped.
        applyPermissions(Manifest.permission.CALL_PHONE);
    }

    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_location);
        View popView = popWindow.getContentView();
        popView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        popView.findViewById(R.id.tv_map_baidu).setOnClickListener(this);
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View popView2 = popWindow2.getContentView();
        tvCallnum = (TextView) popView2.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        popView2.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private NearbyShopDetailsAsyPost nearbyShopDetailsAsyPost = new NearbyShopDetailsAsyPost(new AsyCallBack<ShopDetailsMod>() {
        @Override
        public void onSuccess(String toast, int what, ShopDetailsMod shopDetailsMod) throws Exception {
            HomeBannerView homeBannerView = (HomeBannerView) findViewById(R.id.hbv_home);
            // The banner's item-click listener does nothing, so tapping a banner has no effect
            // here.
            homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
                @Override
                public void onCarouselItemClick(BannerMod data) {

                }
            });
            homeBannerView.setZwt(R.mipmap.zhanwei5);
            homeBannerView.setItemList(shopDetailsMod.bannerModArrayList);
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            TextView tvAddress = (TextView) findViewById(R.id.tv_address);
            TextView tvYytime = (TextView) findViewById(R.id.tv_yytime);
            setTitleName(shopDetailsMod.title);
            tvTitle.setText(shopDetailsMod.title);
            tvAddress.setText(shopDetailsMod.address);
            tvYytime.setText("营业时间：" + shopDetailsMod.time);
            RecyclerView rvHorservice = (RecyclerView) findViewById(R.id.rv_horservice);
            SDservicehorListAdapter sDservicehorListAdapter = new SDservicehorListAdapter(context);
            rvHorservice.setLayoutManager(sDservicehorListAdapter.horizontalLayoutManager(context));
            rvHorservice.setAdapter(sDservicehorListAdapter);
            sDservicehorListAdapter.setList(shopDetailsMod.serviceList);

            RecyclerView rvHor = (RecyclerView) findViewById(R.id.rv_hor);
            // Tapping a product opens CaipinDetailsActivity with that item's id and title.
            ShopDetailshorListAdapter adapter = new ShopDetailshorListAdapter(context) {
                @Override
                public void onItemClick(int position, NearbyShopMod item) {
                    Intent intent = new Intent(context, CaipinDetailsActivity.class);
                    intent.putExtra("id", item.id);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
            };
            rvHor.setLayoutManager(adapter.horizontalLayoutManager(context));
            rvHor.setAdapter(adapter);
            adapter.setList(shopDetailsMod.goodsArrayList);
            WebView webView = (WebView) findViewById(R.id.wv_main);
            // The WebView URL is built from the id in the response, not from the id passed in the
            // Intent.
            initWebView(webView, "http://api.example/index.php/interfaces/manager/manager_web?manager_id=" + shopDetailsMod.id);
            // Stored for the later click handlers: the phone for calling, and lat/lon for the map
            // popup.
            phonenum = shopDetailsMod.phone;
            lon = shopDetailsMod.lon;
            lat = shopDetailsMod.lat;
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_checkall:
                Intent intent = new Intent(context, CaipinListActivity.class);
                intent.putExtra("id", mid);
                startActivity(intent);
                break;
            case R.id.ll_call:
                // With no phone number the tap does nothing; otherwise the number is written into
                // the popup before it is shown.
                if (TextUtils.isEmpty(phonenum)) {
                } else {
                    tvCallnum.setText(phonenum);
                    showPwFromBottom(popWindow2);
                }
                break;
            case R.id.ll_navi:
                // The map choice is shown only when both latitude and longitude are non-empty.
                if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                } else {
                    showPwFromBottom(popWindow);
                }
                break;
            case R.id.btn_tj:
                intent = new Intent(context, YudingDialogActivity.class);
                intent.putExtra("id", mid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles only the views inside the two popups, which initPopupwindow registers with this
     * listener; each action closes its popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_callnum:
                UtilApp.call(phonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
            case R.id.tv_map_baidu:
                // Both map helpers take latitude first, then longitude, as stored from the
                // response.
                Utils.navigationBaiduMap(context, lat, lon);
                popWindow.dismiss();
                break;
            case R.id.tv_map_gaode:
                Utils.navigationAMap(context, lat, lon);
                popWindow.dismiss();
                break;
        }
    }
}

/*
 * Shows the stage home screen, with a banner header above a list of nearby stages, filled once by
 * a single request sent at the end of onCreate using the saved city, coordinates and user id. The
 * request's callback writes into the banner view and the list adapter, so both must exist before
 * execute is called. Tapping a list item opens the shop list for that stage. Its location and
 * phone buttons open one of two bottom popups, and onClick handles their choices using the item
 * and text remembered by showPopupwindow. The search box only launches the separate search screen.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.adapter.TrStageListAdapter;
import com.lc.linetrip.conn.StageHomeListAsyPost;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.NearbyShopMod;
import com.lc.linetrip.model.StageHomeModDTO;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.HomeBannerView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/*
 *驿站首页
 */
public class TravelStageActivity extends BaseActivity implements View.OnClickListener {

    private TrStageListAdapter trStageListAdapter;
    private HomeBannerView homeBannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trstage);
        TextView tvLocation = (TextView) findViewById(R.id.tv_location);
        String loCity = BaseApplication.BasePreferences.getLoCity();
        tvLocation.setText(loCity.equals("") ? "" : loCity);

        EditText etSearch = (EditText) findViewById(R.id.et_ss);
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(TravelStageSearchActivity.class);
            }
        });
        // TYPE_NULL keeps the keyboard from opening, so the box works only as a button for the
        // click listener above.
        etSearch.setInputType(InputType.TYPE_NULL);
        XRecyclerView xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The adapter is subclassed here so its item and button callbacks can reach this
        // activity's popups and fields.
        trStageListAdapter = new TrStageListAdapter(this) {
            @Override
            public void onItemClick(int position, NearbyShopMod item) {
                Intent intent = new Intent(TravelStageActivity.this, LmShoplistActivity.class);
                intent.putExtra("title", item.title);
                intent.putExtra("id", item.id);
                startActivity(intent);
            }

            @Override
            public void onCallocationClick(int viewid, NearbyShopMod nearbyShopMod) {
                // viewid 1 is the location button and 2 is the phone button; any other value does
                // nothing. Only case 1 stores the item, because the map choices in onClick need
                // its coordinates.
                switch (viewid) {
                    case 1:
                        nearbyMod = nearbyShopMod;
                        showPopupwindow(1, nearbyShopMod.address);
                        break;
                    case 2:
                        showPopupwindow(2, nearbyShopMod.phonenum);
                        break;
                }
            }
        };
        // Paging and pull-to-refresh are both off, so the list only ever shows what the single
        // request in onCreate returns.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLayoutManager(trStageListAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(trStageListAdapter);
        // The header is inflated without a parent and attached through addHeaderView, so it
        // scrolls as the first row of the list.
        View headerView = getLayoutInflater().inflate(R.layout.activity_trstage_header, null);
        xrv_main.addHeaderView(headerView);
        // This must run before the request below is executed, because onSuccess writes to
        // homeBannerView, which this call assigns.
        initHeaderview(headerView);
        //获取权限
        permissionLocationMap();
        initPopupwindow();
        //请求数据
        stageHomeListAsyPost.city = BaseApplication.BasePreferences.getLoCity();
        stageHomeListAsyPost.longitude = BaseApplication.BasePreferences.getLongitude();
        stageHomeListAsyPost.latitude = BaseApplication.BasePreferences.getLatitude();
        stageHomeListAsyPost.user_id = getUserId_2();
        stageHomeListAsyPost.execute(context);
    }

    /*
     *初始化popwindow
     */
    private PopupWindow popWindow, popWindow2;

    /**
     * Both popups are built once and reused. Their buttons all route to this activity's onClick,
     * which tells them apart by view id.
     */
    private void initPopupwindow() {
        popWindow = initPopWindowFromBototm(R.layout.pw_location);
        View contentView = popWindow.getContentView();
        contentView.findViewById(R.id.tv_map_gaode).setOnClickListener(this);
        contentView.findViewById(R.id.tv_map_baidu).setOnClickListener(this);
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View cv_two = popWindow2.getContentView();
        tvCallnum = (TextView) cv_two.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        cv_two.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Kept as a field because the number shown in the call popup changes with each item.
     */
    private TextView tvCallnum;
    private String popInfo;

    /**
     * popInfo holds the address or phone number of the last popup opened. For type 1 it is not
     * displayed, and the map choices use nearbyMod instead. For type 2 it becomes the visible
     * number that tv_callnum dials.
     */
    public void showPopupwindow(int type, String popinfo) {
        this.popInfo = popinfo;
        switch (type) {
            case 1:
                showPwFromBottom(popWindow);
                break;
            case 2:
                tvCallnum.setText(popInfo);
                showPwFromBottom(popWindow2);
                break;
        }
    }
    /**
     * 请求数据
     */
    private StageHomeListAsyPost stageHomeListAsyPost = new StageHomeListAsyPost(new AsyCallBack<StageHomeModDTO>() {
        @Override
        public void onSuccess(String toast, int type, StageHomeModDTO stageHomeModD) throws Exception {
            // Both the banner list and the stage list from one response replace whatever was
            // shown. The raw List cast lets the model list pass to the adapter's setList.
            homeBannerView.setItemList(stageHomeModD.bannerModList);
            trStageListAdapter.setList((List) stageHomeModD.arrayList);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /*
     * 头部
     */
    private void initHeaderview(View view) {
        homeBannerView = (HomeBannerView) view.findViewById(R.id.hbv_home);
        homeBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<BannerMod>() {
            @Override
            public void onCarouselItemClick(BannerMod t) {
                bannerStartActivity(TravelStageActivity.this, t);
            }
        });
        //自动布局
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
    }


    /**
     * Set only when the location popup is opened for an item. The two map choices in onClick read
     * its lat and lon.
     */
    private NearbyShopMod nearbyMod;

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The map choices pass the remembered item's coordinates to the two navigation helpers in
        // Utils. The call choice dials popInfo, which showPopupwindow set to the phone number when
        // this popup opened. Every choice closes its own popup afterwards.
        switch (v.getId()) {
            case R.id.tv_map_gaode:
                Utils.navigationAMap(context, nearbyMod.lat, nearbyMod.lon);
                popWindow.dismiss();
                break;
            case R.id.tv_map_baidu:
                Utils.navigationBaiduMap(context, nearbyMod.lat, nearbyMod.lon);
                popWindow.dismiss();
                break;
            case R.id.tv_callnum:
                UtilApp.call(popInfo);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }
}

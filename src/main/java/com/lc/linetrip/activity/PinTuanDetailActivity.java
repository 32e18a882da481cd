/*
 * Shows a group-tour route detail screen. onCreate reads the "id" and "type" extras, binds the
 * views, sets up the WebView and the tag strip, creates four tab fragments and sends one detail
 * request. That request's success callback fills the banner, title, price, up to three date/price
 * rows and up to four web tabs, then selects the first tab. Taps reach onButtonClick, which
 * handles favourites, sharing, booking, the map, the call popup and the sub-account chooser.
 * Joining needs a sub-account id, either already held or returned from the chooser under request
 * code 4598, which is then forwarded to PtDetailsActivity.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.TagListNewAdapter;
import com.lc.linetrip.conn.MyFavTraAddAsyPost;
import com.lc.linetrip.conn.MyFavTraDelAsyPost;
import com.lc.linetrip.conn.PTDetailsAsyPost;
import com.lc.linetrip.fragment.DetailTab1Fragment;
import com.lc.linetrip.fragment.DetailTab2Fragment;
import com.lc.linetrip.fragment.DetailTab3Fragment;
import com.lc.linetrip.fragment.DetailTab4Fragment;
import com.lc.linetrip.model.BannerMod;
import com.lc.linetrip.model.DatePriceModel;
import com.lc.linetrip.model.HomeListmodel;
import com.lc.linetrip.model.RouteDetailModel;
import com.lc.linetrip.model.ScenicSpotModel;
import com.lc.linetrip.util.ImageUtils;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.ShareUtils;
import com.lc.linetrip.widget.HomeBannerView;
import com.lc.linetrip.widget.MyWebview;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 拼团详情
 */
public class PinTuanDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView xrv_h;
    private TagListNewAdapter tagListAdapter;

    private PopupWindow popWindow2;
    private TextView tvCallnum;
    private HomeBannerView homeBannerView;
    private TextView tvTitle;
    private TextView tvPrice;
    private ImageView ivLike;
    private TextView tvLike;
    private MyWebview wvmain;
    private TextView tvDate1, tvDate2, tvDate3;
    private TextView tvPrice1, tvPrice2, tvPrice3;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4;
    private Fragment fragment1, fragment2, fragment3, fragment4;
    private NavigationManager<Fragment> navigationManager;

    /**
     * Route id from the "id" extra; it is sent with the detail request, both favourite requests,
     * the share link and every join intent.
     */
    private String routeId;
    /**
     * Taken from the "type" extra (default 1) and forwarded unchanged to the detail request, the
     * chooser and PtDetailsActivity.
     */
    private int type;
    /**
     * Web tab URLs in server order, so index 0 belongs to tv_tab1, index 1 to tv_tab2, and so on;
     * the tab clicks read them back by that index.
     */
    private ArrayList<String> webList;
    /**
     * Replaced by the server list only when it is non-empty, so the booking and calendar buttons
     * stay inert while it is empty.
     */
    public ArrayList<DatePriceModel> dpList;
    public ArrayList<ScenicSpotModel> scenicList;
    private String phonenum;
    /**
     * Drives initCollect and decides whether a favourite tap sends the add request or the delete
     * request.
     */
    private boolean isCollected;
    private RouteDetailModel rDetailMod;

    /**
     * Detail request; its callback is the only place that fills the page and the tab fragments, so
     * every view and fragment it touches must already exist before execute runs in onCreate.
     */
    private PTDetailsAsyPost ptDetailsAsyPost = new PTDetailsAsyPost(new AsyCallBack<RouteDetailModel>() {
        @Override
        public void onSuccess(String toast, int type, RouteDetailModel list) throws Exception {
            rDetailMod = list;

            scenicList = list.scenicList;
            homeBannerView.setItemList(list.bannerModList);

            tvTitle.setText(list.title);
            tvPrice.setText("¥ " + list.price);
            // Only a collect value of exactly 1 counts as collected; any other value shows the
            // uncollected state.
            isCollected = list.collect == 1;

            tv_address.setText(" " + list.place_origin);
            initCollect();
            ImageView iv_map = (ImageView) findViewById(R.id.iv_map);
            ImageUtils.glideLoader(list.mapurl, iv_map);
            phonenum = list.phonenum;
            tv_content.setText(list.content);
            //标签列表
            tagListAdapter.setList(list.tagList);
            // Only the first three dates get a row. With five entries, rows 1–3 show entries 0–2,
            // and entries 3–4 are only passed on through dpList.
            if (!list.dpList.isEmpty()) {
                dpList = list.dpList;
                for (int i = 0; i < list.dpList.size(); i++) {
                    DatePriceModel dpModel = list.dpList.get(i);
                    switch (i) {
                        case 0:
                            tvDate1.setText(dpModel.date);
                            tvPrice1.setText("¥ " + dpModel.price1);
                            break;
                        case 1:
                            tvDate2.setText(dpModel.date);
                            tvPrice2.setText("¥ " + dpModel.price1);
                            break;
                        case 2:
                            tvDate3.setText(dpModel.date);
                            tvPrice3.setText("¥ " + dpModel.price1);
                            break;
                        default:
                            break;
                    }
                }
            }
            // Each entry's URL is appended to webList before its tab is filled, which keeps list
            // index and tab number aligned. Entries past the fourth add a URL but get no tab.
            if (!list.webList.isEmpty()) {
                for (int i = 0; i < list.webList.size(); i++) {
                    BannerMod model = list.webList.get(i);
                    Log.i(TAG, "i", i + ":" + model.title);
                    webList.add(model.url);
                    switch (i) {
                        case 0:
                            tvTab1.setText(model.title);
                            tvTab1.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", model.url);
                            fragment1.setArguments(bundle);
                            break;
                        case 1:
                            tvTab2.setText(model.title);
                            tvTab2.setVisibility(View.VISIBLE);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", model.url);
                            fragment2.setArguments(bundle2);
                            break;
                        case 2:
                            tvTab3.setText(model.title);
                            tvTab3.setVisibility(View.VISIBLE);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("url", model.url);
                            fragment3.setArguments(bundle3);
                            break;
                        case 3:
                            tvTab4.setText(model.title);
                            tvTab4.setVisibility(View.VISIBLE);
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("url", model.url);
                            fragment4.setArguments(bundle4);
                            break;
                        default:
                            break;
                    }
                }
                // Routing through onButtonClick highlights tab 1 and loads webList.get(0), the
                // same path as a real tap; this runs only when at least one web entry arrived.
                onButtonClick(tvTab1);
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pintuan_detail);
        routeId = getIntent().getStringExtra("id");
        // Defaults to 1 when the caller passes no "type".
        type = getIntent().getIntExtra("type", 1);
        webList = new ArrayList<>();
        dpList = new ArrayList<>();
        scenicList = new ArrayList<>();
        homeBannerView = (HomeBannerView) findViewById(R.id.hbv_home);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        tvLike = (TextView) findViewById(R.id.tv_like);
        wvmain = (MyWebview) findViewById(R.id.wv_main);
        WebSettings webSettings = wvmain.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setLoadWithOverviewMode(true);
        // 当有新连接打开时也使用当前的WebView显示
        wvmain.setWebViewClient(new WebViewClient());

        tvDate1 = (TextView) findViewById(R.id.tv_date1);
        tvDate2 = (TextView) findViewById(R.id.tv_date2);
        tvDate3 = (TextView) findViewById(R.id.tv_date3);
        tvPrice1 = (TextView) findViewById(R.id.tv_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_price2);
        tvPrice3 = (TextView) findViewById(R.id.tv_price3);

        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);
        tvTab4 = (TextView) findViewById(R.id.tv_tab4);

        //标签列表
        xrv_h = (RecyclerView) findViewById(R.id.xrv_h);
        // Tags are display-only here; item clicks do nothing.
        tagListAdapter = new TagListNewAdapter(this) {
            @Override
            public void onItemClick(int position, HomeListmodel model) {

            }
        };
        xrv_h.setLayoutManager(tagListAdapter.horizontalLayoutManager(this));
        xrv_h.setAdapter(tagListAdapter);

        //选项卡
        fragment1 = new DetailTab1Fragment();
        fragment2 = new DetailTab2Fragment();
        fragment3 = new DetailTab3Fragment();
        fragment4 = new DetailTab4Fragment();
        // Request fields must be set before execute. The favourite requests get the route id now,
        // while their user id is filled in at tap time.
        ptDetailsAsyPost.id = routeId;
        ptDetailsAsyPost.type = type;
        ptDetailsAsyPost.execute(context);
        myFavTraAddAsyPost.other_id = routeId;
        myFavTraDelAsyPost.other_id = routeId;
        permissionLocationMap();
        // The call popup is built once; its number text is refreshed each time consult is tapped.
        initPopupwindow();
    }

    private void initPopupwindow() {
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View popView = popWindow2.getContentView();
        tvCallnum = (TextView) popView.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    /**
     * Redraws the heart icon, label and label colour from isCollected; it runs after the detail
     * load and after each successful add or delete.
     */
    private void initCollect() {
        ivLike.setImageResource(isCollected ? R.mipmap.like_ch : R.mipmap.like);
        tvLike.setText(isCollected ? R.string.alcollect : R.string.collect);
        tvLike.setTextColor(isCollected ? ContextCompat.getColor(context, R.color.red9a) : ContextCompat.getColor(context, R.color.gray99));
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.ll_collect://收藏
                // Proceeds only when loginAction(6) returns true. Both favourite requests get the
                // current user id, then the current state picks delete or add, and that request's
                // callback flips isCollected.
                if (loginAction(6)) {
                    myFavTraAddAsyPost.user_id = myFavTraDelAsyPost.user_id = getUserId_2();
                    if (isCollected) {
                        myFavTraDelAsyPost.execute(context);
                    } else {
                        myFavTraAddAsyPost.execute(context);
                    }
                }
                break;
            case R.id.iv_right://分享
                showPwFromBottom(ShareUtils.getSharePop(this, "http://share.example//index.php/mobile/line/linedetail.html?id=" + routeId));
                break;
            case R.id.btn_ljyd://立即预定
                // Booking needs a passed login check and at least one loaded date. It hands the
                // calendar the date list plus the whole detail model under the "id" key.
                if (loginAction(6) && !dpList.isEmpty()) {
                    Intent intent = new Intent(PinTuanDetailActivity.this, TravelCalendarActivity.class);
                    intent.putExtra("list", dpList);
                    intent.putExtra("id", rDetailMod);
                    startActivity(intent);
                }
                break;
            case R.id.ll_consult://咨询
                // phonenum stays null until the detail loads or when the server sends none; in
                // that case a "service busy" toast shows instead of the popup.
                if (phonenum != null) {
                    tvCallnum.setText(phonenum);
                    showPwFromBottom(popWindow2);
                } else {
                    UtilToast.show("客服正忙，请稍后再拨");
                }
                break;
            case R.id.tv_tab1:
                // Each tab first resets all four tabs and highlights itself, then loads the URL
                // stored at its position in webList.
                initTab(v.getId());
                wvmain.loadUrl(webList.get(0));
                break;
            case R.id.tv_tab2:
                initTab(v.getId());
                wvmain.loadUrl(webList.get(1));
                break;
            case R.id.tv_tab3:
                initTab(v.getId());
                wvmain.loadUrl(webList.get(2));
                break;
            case R.id.tv_tab4:
                initTab(v.getId());
                wvmain.loadUrl(webList.get(3));
                break;
            case R.id.rl_map://查看地图
                // scenicList starts empty and is replaced by the server list, so the map opens
                // only after a load that returned scenic spots.
                if (!scenicList.isEmpty()) {
                    Intent intent = new Intent(this, MapNavigationActivity.class);
                    intent.putExtra("list", scenicList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_inteam://参团
                // An empty user id means no login, so the login screen opens. Otherwise a
                // sub-account must already be chosen before the join details open.
                if (!"".equals(getUserId_2())) {


                    if (TextUtils.isEmpty(sub_id)) {
                        UtilToast.show("请选择子账号");

                    } else {
                        startVerifyActivity(PtDetailsActivity.class, new Intent().putExtra("type", type).putExtra("id", routeId).putExtra("sub_id", sub_id));

                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }


                break;


            case R.id.ll_dateprice://行程日历
                // Same login and date checks as booking, but only the detail model is passed, not
                // the date list.
                if (loginAction(6) && !dpList.isEmpty()) {
                    Intent intent = new Intent(PinTuanDetailActivity.this, TravelCalendarActivity.class);
                    intent.putExtra("id", rDetailMod);
                    startActivity(intent);
                }
                break;
            case R.id.iv_fhtop://返回顶部
                ((ScrollView) findViewById(R.id.sv_main)).fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.tv_choose_account:
                // The chooser needs the loaded title, so it does nothing before the detail
                // arrives; its result returns under request code 4598.
                if (rDetailMod != null) {
                    startActivityForResult(new Intent(this, ChooseAccountAct.class).putExtra("type", type).putExtra("title",rDetailMod.title), 4598);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Resetting all four tabs first leaves exactly one highlighted: the TextView found by the
     * clicked id.
     */
    private void initTab(int id) {
        initTvColor(tvTab1, tvTab2, tvTab3, tvTab4);
        TextView tv = (TextView) findViewById(id);
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
    }


    private void initTvColor(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setTextColor(ContextCompat.getColor(context, R.color.black33));
            tv.setBackgroundResource(R.drawable.shape_white);
        }

    }

    /**
     * Handles only the call popup's views, which are wired to this listener in initPopupwindow,
     * separately from the page buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_callnum://拨打号码
                UtilApp.call(phonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel://取消拨打
                popWindow2.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * On success the favourite state becomes true and is redrawn; on failure only the server
     * message shows, and the state stays unchanged.
     */
    private MyFavTraAddAsyPost myFavTraAddAsyPost = new MyFavTraAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String list) throws Exception {
            isCollected = true;
            initCollect();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Mirror of the add request: success clears the favourite state and redraws it.
     */
    private MyFavTraDelAsyPost myFavTraDelAsyPost = new MyFavTraDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String list) throws Exception {
            isCollected = false;
            initCollect();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @BoundView(R.id.tv_address)
    TextView tv_address;
    @BoundView(R.id.tv_content)
    TextView tv_content;
    @BoundView(R.id.tv_choose_account)
    TextView tv_choose_account;
    /**
     * Starts empty, so tapping join shows the "choose a sub-account" toast until the chooser
     * returns an id.
     */
    private String sub_id = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the chooser counts. The returned sub_id is stored, so a later
        // join tap also works, and the join details open at once with the same extras as the join
        // button.
        if (requestCode == 4598 && resultCode == RESULT_OK) {
            sub_id = data.getStringExtra("sub_id");
            startVerifyActivity(PtDetailsActivity.class, new Intent().putExtra("type", type).putExtra("id", routeId).putExtra("sub_id", sub_id));

        }

    }
}

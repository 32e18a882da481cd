/*
 * Shows the detail page of one travel route whose ID arrives as the "id" intent extra. onCreate
 * binds the views and fires the detail request and a footprint request. The detail callback then
 * fills the banner, title, price, tags, up to three date/price rows and up to four tab titles, and
 * collects tab URLs that the WebView loads on tab clicks. The favorite add/remove requests share
 * the isCollected flag, which the callbacks flip and initCollect renders. The consult popup is
 * built once in onCreate and filled with the phone number from the detail response each time it is
 * shown.
 */
package com.lc.linetrip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.linetrip.R;
import com.lc.linetrip.adapter.TagListAdapter;
import com.lc.linetrip.conn.MyFavTraAddAsyPost;
import com.lc.linetrip.conn.MyFavTraDelAsyPost;
import com.lc.linetrip.conn.MyFootprintTraAddAsyPost;
import com.lc.linetrip.conn.TraDetailsAsyPost;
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
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 线路详情
public class RouteDetailActivity extends BaseActivity implements View.OnClickListener {
    private NavigationManager<Fragment> navigationManager;
    private HomeBannerView homeBannerView;
    private TextView tvTitle, tvDate1, tvDate2, tvDate3, tvPrice, tvPrice1, tvPrice2, tvPrice3, tvJinmi, tvCallnum,
            tvLike, tvTab1, tvTab2, tvTab3, tvTab4;
    private ImageView ivLike;
    /**
     * Mirrors the server favorite state. It is set from the detail response and then flipped only
     * by the add/remove success callbacks, so the like button decides which request to send.
     */
    private boolean isCollected;
    private String routeId;
    /**
     * Tab URLs in response order. Index 0 to 3 map to tab 1 to 4, and a tab click loads only if
     * the list is long enough.
     */
    private ArrayList<String> webList;
    /**
     * Stays the empty list from onCreate unless the detail response has entries, so the booking
     * buttons do nothing until dates arrive.
     */
    public ArrayList<DatePriceModel> dpList;
    /**
     * Replaced by the response's list on success. Until then it is empty, and the map button does
     * nothing.
     */
    public ArrayList<ScenicSpotModel> scenicList;
    private RecyclerView xrv_h;
    private TagListAdapter tagListAdapter;
    private MyWebview wvmain;
    private String phonenum;
    /**
     * The whole detail response, kept so the booking screens can receive it as the "id" extra.
     */
    private RouteDetailModel rDetailMod;
    /**
     * Each one only receives its tab's URL under the "url" argument key when the detail response
     * arrives.
     */
    private Fragment fragment1, fragment2, fragment3, fragment4;

    /**
     * The lint warning is suppressed because JavaScript is switched on for the tab WebView below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routedetail);
        routeId = getIntent().getStringExtra("id");
        webList = new ArrayList<>();
        dpList = new ArrayList<>();
        scenicList = new ArrayList<>();
        homeBannerView = (HomeBannerView) findViewById(R.id.hbv_home);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvJinmi = (TextView) findViewById(R.id.tv_jm);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        tvLike = (TextView) findViewById(R.id.tv_like);
        wvmain = (MyWebview) findViewById(R.id.wv_main);
        // 支持js
        WebSettings webSettings = wvmain.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient makes link navigation stay inside this WebView.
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
        // 标签
        xrv_h = (RecyclerView) findViewById(R.id.xrv_h);
        // Tag clicks are deliberately ignored; the adapter only displays the tags.
        tagListAdapter = new TagListAdapter(this) {

            @Override
            public void onItemClick(int position, HomeListmodel model) {

            }
        };
        // The layout manager comes from the adapter itself and lays the tags out in one horizontal
        // row.
        xrv_h.setLayoutManager(tagListAdapter.horizontalLayoutManager(this));
        xrv_h.setAdapter(tagListAdapter);
        fragment1 = new DetailTab1Fragment();
        fragment2 = new DetailTab2Fragment();
        fragment3 = new DetailTab3Fragment();
        fragment4 = new DetailTab4Fragment();

        // The request objects are field initializers, so they already exist here. Their parameters
        // must be set before execute, or the request goes out with empty IDs.
        traDetailsAsyPost.user_id = getUserId_2();
        traDetailsAsyPost.id = routeId;
        traDetailsAsyPost.execute(context);
        permissionLocationMap();
        // 收藏
        myFavTraAddAsyPost.user_id = getUserId_2();
        myFavTraAddAsyPost.other_id = routeId;
        // 取消收藏
        myFavTraDelAsyPost.user_id = getUserId_2();
        myFavTraDelAsyPost.other_id = routeId;
        // 足迹
        myFootprintTraAddAsyPost.user_id = getUserId_2();
        myFootprintTraAddAsyPost.id = routeId;
        myFootprintTraAddAsyPost.execute(context, false);

        // Must run before any consult click, because the click handler writes into tvCallnum,
        // which exists only after this.
        initPopupwindow();
    }

    /**
     * Builds the bottom popup once and routes its call and cancel buttons to onClick of this
     * activity.
     */
    private void initPopupwindow() {
        popWindow2 = initPopWindowFromBototm(R.layout.pw_callme);
        View view = popWindow2.getContentView();
        tvCallnum = (TextView) view.findViewById(R.id.tv_callnum);
        tvCallnum.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Renders isCollected as icon, label and color (red when collected, gray otherwise). Call it
     * after every change of the flag.
     */
    private void initCollect() {
        ivLike.setImageResource(isCollected ? R.mipmap.like_ch : R.mipmap.like);
        tvLike.setText(isCollected ? R.string.alcollect : R.string.collect);

        tvLike.setTextColor(isCollected ? ContextCompat.getColor(context, R.color.red9a)
                : ContextCompat.getColor(context, R.color.gray99));
    }

    @Override
    public void onButtonClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fhtop:
                ScrollView sv_main = (ScrollView) findViewById(R.id.sv_main);
                sv_main.fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.rl_touristcomments:
                intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("id", routeId);
                startActivity(intent);
                break;
            case R.id.rl_map:
                if (!scenicList.isEmpty()) {
                    intent = new Intent(this, MapNavigationActivity.class);
                    intent.putExtra("list", scenicList);
                    startActivity(intent);
                }
                break;
            case R.id.iv_right:// 分享
                showPwFromBottom(ShareUtils.getSharePop(this, "http://share.example//index.php/mobile/line/linedetail.html?id=" + routeId));
                break;
            case R.id.ll_collect:
                // The user ID is re-read here rather than trusting the value from onCreate, since
                // the user may have logged in since then. Which request runs depends on the
                // current isCollected.
                if (loginAction(6)) {
                    myFavTraAddAsyPost.user_id = myFavTraDelAsyPost.user_id = getUserId_2();
                    if (isCollected) {// 取消收藏
                        myFavTraDelAsyPost.execute(context);
                    } else {// 收藏
                        myFavTraAddAsyPost.execute(context);
                    }
                }
                break;
            case R.id.ll_consult:
                // phonenum is null until the detail response arrives, and the response may leave
                // it null. In that case a "busy" toast is shown instead of the popup.
                if (phonenum != null) {
                    tvCallnum.setText(phonenum);
                    showPwFromBottom(popWindow2);
                } else {
                    UtilToast.show("客服正忙，请稍后再拨");
                }
                break;
            case R.id.ll_dateprice:
                // This entry passes only the detail model. The booking button below also passes
                // the date/price list.
                if (loginAction(6) && !dpList.isEmpty()) {
                    intent = new Intent(this, TravelCalendarActivity.class);
                    intent.putExtra("id", rDetailMod);
                    startActivity(intent);
                }
                break;
            case R.id.btn_ljyd:
                // Needs a login and at least one date entry. The full dpList is passed, including
                // entries beyond the three shown on this page.
                if (loginAction(6) && !dpList.isEmpty()) {
                    intent = new Intent(this, TravelCalendarActivity.class);
                    intent.putExtra("list", dpList);
                    intent.putExtra("id", rDetailMod);
                    startActivity(intent);
                }
                break;
            case R.id.tv_tab1:
                // Each tab first restyles the bar, then loads its URL only if that index exists.
                // For example, with two URLs, tab 3 is highlighted but the WebView keeps its page.
                initTab(view.getId());
                if (webList.size() > 0) wvmain.loadUrl(webList.get(0));
                break;
            case R.id.tv_tab2:
                initTab(view.getId());
                if (webList.size() > 1) wvmain.loadUrl(webList.get(1));
                break;
            case R.id.tv_tab3:
                initTab(view.getId());
                if (webList.size() > 2) wvmain.loadUrl(webList.get(2));
                break;
            case R.id.tv_tab4:
                initTab(view.getId());
                if (webList.size() > 3) wvmain.loadUrl(webList.get(3));
                break;
        }
    }

    /**
     * Resets all four tabs to the plain style, then highlights the one whose view ID was clicked,
     * so exactly one tab looks selected.
     */
    private void initTab(int id) {
        initTvColor(tvTab1, tvTab2, tvTab3, tvTab4);
        TextView tv = (TextView) findViewById(id);
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        tv.setBackgroundResource(R.drawable.layer_white_red_btm);
    }

    /**
     * Gives every passed tab black text on a white background.
     */
    private void initTvColor(TextView... views) {
        for (TextView textView : views) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black33));
            textView.setBackgroundResource(R.drawable.shape_white);
        }
    }

    //旅行详情
    private TraDetailsAsyPost traDetailsAsyPost = new TraDetailsAsyPost(new AsyCallBack<RouteDetailModel>() {
        @Override
        public void onFail(String msg, int errorType) throws Exception {
            UtilToast.show(msg);
        }

        @Override
        public void onSuccess(String msg, int code, RouteDetailModel responseBody) throws Exception {
            rDetailMod = responseBody;
            // Replaces the list created in onCreate, so the map button depends on this response.
            scenicList = responseBody.scenicList;
            // 轮播图
            homeBannerView.setItemList(responseBody.bannerModList);
            tvTitle.setText(responseBody.title);
            tvPrice.setText("¥ " + responseBody.price);
            tvJinmi.setText("赠" + responseBody.jinmi + "金米");
            // 收藏
            isCollected = responseBody.collect == 1 ? true : false;
            initCollect();
            // 图片
            ImageView iv_map = (ImageView) findViewById(R.id.iv_map);
            ImageUtils.glideLoader(responseBody.mapurl, iv_map);
            phonenum = responseBody.phonenum;
            // 标签
            tagListAdapter.setList(responseBody.tagList);
            // Only the first three entries reach the three date/price rows. For example, five
            // entries fill rows 1 to 3, and entries 4 and 5 appear only in the booking screen via
            // dpList.
            if (!responseBody.dpList.isEmpty()) {
                dpList = responseBody.dpList;
                // 日期和钱
                for (int i = 0; i < responseBody.dpList.size(); i++) {
                    DatePriceModel datePriceModel = responseBody.dpList.get(i);
                    switch (i) {
                        case 0:
                            tvDate1.setText(datePriceModel.date);
                            tvPrice1.setText("¥ " + datePriceModel.price1);
                            break;
                        case 1:
                            tvDate2.setText(datePriceModel.date);
                            tvPrice2.setText("¥ " + datePriceModel.price1);
                            break;
                        case 2:
                            tvDate3.setText(datePriceModel.date);
                            tvPrice3.setText("¥ " + datePriceModel.price1);
                            break;
                    }
                }
            }
            // Every URL is appended to webList, but only indexes 0 to 3 get a tab title and
            // fragment argument.
            if (!responseBody.webList.isEmpty()) {
                for (int i = 0; i < responseBody.webList.size(); i++) {
                    BannerMod item = responseBody.webList.get(i);
                    Log.i(TAG, "i", i + ":" + item.title);
                    // Appended, not replaced, so the index here is the tab index used by the click
                    // handler.
                    webList.add(item.url);
                    switch (i) {
                        case 0:
                            tvTab1.setText(item.title);
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("url", item.url);
                            fragment1.setArguments(bundle1);
                            break;
                        case 1:
                            tvTab2.setText(item.title);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", item.url);
                            fragment2.setArguments(bundle2);
                            break;
                        case 2:
                            tvTab3.setText(item.title);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("url", item.url);
                            fragment3.setArguments(bundle3);
                            break;
                        case 3:
                            tvTab4.setText(item.title);
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("url", item.url);
                            fragment4.setArguments(bundle4);
                            break;
                    }
                }
                // Simulates a tab 1 click: it highlights tab 1 and loads the first URL. It runs
                // only when at least one URL arrived.
                onButtonClick(tvTab1);
            }
        }
    });

    /**
     * Records a visit to this route. On success it only logs the server message.
     */
    private MyFootprintTraAddAsyPost myFootprintTraAddAsyPost = new MyFootprintTraAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String responseBody) throws Exception {
            Log.i(TAG, "myFootprintTraAddAsyPost", msg);
        }
    });

    // 收藏
    private MyFavTraAddAsyPost myFavTraAddAsyPost = new MyFavTraAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String responseBody) throws Exception {
            // The flag changes only after the server confirms, so a failed request leaves the
            // button unchanged.
            isCollected = true;
            initCollect();
            UtilToast.show(msg);
        }

        @Override
        public void onFail(String msg, int errorType) throws Exception {
            UtilToast.show(msg);
        }
    });

    // 取消收藏
    private MyFavTraDelAsyPost myFavTraDelAsyPost = new MyFavTraDelAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String msg, int code, String responseBody) throws Exception {
            // Mirror of the add callback: the flag clears only on success, and failures just toast
            // the message.
            isCollected = false;
            initCollect();
            UtilToast.show(msg);
        }

        @Override
        public void onFail(String msg, int errorType) throws Exception {
            UtilToast.show(msg);
        }
    });

    /**
     * Created in initPopupwindow and reused for every consult click.
     */
    private PopupWindow popWindow2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_callnum:
                // Dials the number shown in the popup, then closes it. The popup opens only when
                // phonenum is non-null.
                UtilApp.call(phonenum);
                popWindow2.dismiss();
                break;
            case R.id.tv_cancel:
                popWindow2.dismiss();
                break;
        }
    }
}

/*
 * Hosts the app's main screen: a bottom tab bar whose taps go through onClick, which shows a
 * fragment in the frame container or starts another screen and restyles the title bar for that
 * tab. On creation it registers the fragments, calls permissionLocationMap, starts an AMap
 * location fix that writes city and coordinates into preferences, shows the home tab, runs a
 * version check and shows the agreement dialog if it has not been read. Each resume fetches the
 * user profile again and caches its non-empty fields in preferences. The static navigationManager
 * and GoListener let other code switch tabs by routing back into this activity's onClick. Back
 * must be pressed twice within two seconds to finish.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.MyInfoAsyPost;
import com.lc.linetrip.conn.PostIndexVersions;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.dialog.XieYiTipDialog;
import com.lc.linetrip.fragment.HomeFragment;
import com.lc.linetrip.fragment.HotelFragment;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.fragment.ShopFragment;
import com.lc.linetrip.fragment.ThreeFragment;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private View titleLeft;
    protected FrameLayout fl;
    protected ImageView ivHome;
    protected TextView tvHome;
    protected LinearLayout llHome;
    protected ImageView ivHotel;
    protected TextView tvHotel;
    protected LinearLayout llHotel;
    protected ImageView ivShop;
    protected TextView tvShop;
    protected LinearLayout llShop;
    protected ImageView ivMy;
    protected TextView tvMy;
    protected LinearLayout llMy;

    /**
     * These three views are never looked up with findViewById here, yet initView calls
     * ll_message.setOnClickListener directly, so they must already be bound when initView runs.
     */
    @BoundView(R.id.iv_message)
    protected ImageView iv_message;
    @BoundView(R.id.ll_message)
    protected LinearLayout ll_message;
    @BoundView(R.id.tv_message)
    protected TextView tv_message;

    /**
     * 切换fragment管理器
     */
    public static NavigationManager navigationManager;
    /**
     * Assigned only after initView returns, so it stays null until the first onCreate has
     * finished.
     */
    public static GoListener GoListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenView(R.layout.activity_main, R.string.app_name);
        titleLeft = viewTitle.activateView(ViewTitle.TitleType.LEFTCUS);
        // Fragments are placed into the FrameLayout with id fl; the callback below must be set
        // before initView, because initView's onClick(llHome) already shows a fragment.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fl);
        // Indices follow the order of addFragment in initView: Home 0, Shop 1, Three 2, My 3,
        // Hotel 4. All four tabs are first reset to the grey icon and colour, then the tab for the
        // index is highlighted; HotelFragment at index 4 falls to default, so all tabs stay grey.
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object object, int index) {
                checkTab(llHome, R.mipmap.home2, getResources().getColor(R.color.colorD1d0d0));
                checkTab(llShop, R.mipmap.sy_xdh2, getResources().getColor(R.color.colorD1d0d0));
                checkTab(ll_message, R.mipmap.me_n, getResources().getColor(R.color.colorD1d0d0));
                checkTab(llMy, R.mipmap.my_n, getResources().getColor(R.color.colorD1d0d0));
                switch (index) {
                    case 0:
                        checkTab(llHome, R.mipmap.home_c, getResources().getColor(R.color.colorMain));
                        break;
                    case 1:
                        checkTab(llShop, R.mipmap.sy_xdh22, getResources().getColor(R.color.colorMain));
                        break;
                    case 2:
                        checkTab(ll_message, R.mipmap.me, getResources().getColor(R.color.colorMain));
                        break;
                    case 3:
                        checkTab(llMy, R.mipmap.my, getResources().getColor(R.color.colorMain));
                        break;
                    default:
                        break;
                }
            }

            // Relies on each tab layout having its ImageView as child 0 and its TextView as child
            // 1; any other layout order throws ClassCastException.
            private void checkTab(ViewGroup group, int imageId, int color) {
                ((ImageView) group.getChildAt(0)).setImageResource(imageId);
                ((TextView) group.getChildAt(1)).setTextColor(color);
            }
        });
        // titleLeft and navigationManager are already set here, which initView needs because it
        // ends by calling onClick(llHome).
        initView();
        // Each method calls onClick with a tab view, so callers get the same title styling and
        // login gate as a real tap; goShop starts the exchange list screen instead of showing a
        // fragment.
        GoListener = new GoListener() {

            @Override
            public void goMy() {
                onClick(llMy);
            }

            @Override
            public void goShop() {
                onClick(llShop);
            }

            @Override
            public void goHouse() {
                onClick(llHotel);
            }

            @Override
            public void goMessage() {
                onClick(ll_message);
            }
        };
    }

    /**
     * A non-static inner class, so every instance holds a reference to its enclosing MainActivity.
     */
    public abstract class GoListener {
        public abstract void goMy();

        public abstract void goHouse();

        public abstract void goShop();

        public abstract void goMessage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so cached profile fields are refreshed each
        // time the screen comes back.
        myInfoAsyPost.id = getUserId_2();
        myInfoAsyPost.execute(false);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending back-press reset from running after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        // The client is stopped before it is destroyed, releasing the location service started in
        // initAMap.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initView() {
        fl = (FrameLayout) findViewById(R.id.fl);

        ivHome = (ImageView) findViewById(R.id.iv_home);
        tvHome = (TextView) findViewById(R.id.tv_home);
        llHome = (LinearLayout) findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);

        ivHotel = (ImageView) findViewById(R.id.iv_hotel);
        tvHotel = (TextView) findViewById(R.id.tv_hotel);
        llHotel = (LinearLayout) findViewById(R.id.ll_hotel);
        llHotel.setOnClickListener(this);

        ivShop = (ImageView) findViewById(R.id.iv_shop);
        tvShop = (TextView) findViewById(R.id.tv_shop);
        llShop = (LinearLayout) findViewById(R.id.ll_shop);
        llShop.setOnClickListener(this);

        ivMy = (ImageView) findViewById(R.id.iv_my);
        tvMy = (TextView) findViewById(R.id.tv_my);
        llMy = (LinearLayout) findViewById(R.id.ll_my);
        llMy.setOnClickListener(this);
        ll_message.setOnClickListener(this);

        // This order fixes the index passed to onNavigationChange.
        navigationManager.addFragment(HomeFragment.class, ShopFragment.class, ThreeFragment.class, MyFragment.class, HotelFragment.class);

        permissionLocationMap();
        initAMap();

        // Goes through onClick rather than showing the fragment directly, so the home title bar
        // setup also runs at start.
        onClick(llHome);

        // The installed version name is sent, and onSuccess in postIndexVersions decides whether
        // an update dialog appears.
        postIndexVersions.version_no = UtilApp.versionName();
        postIndexVersions.execute(context, false);

        if (!BaseApplication.BasePreferences.readXieYi()) {
            XieYiTipDialog xieYiTipDialog = new XieYiTipDialog(context);
            xieYiTipDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                titleLeft.setVisibility(View.VISIBLE);
                viewTitle.setTitlebarBg(ContextCompat.getColor(this, R.color.red9a));
                viewTitle.setTitleNameColor(ContextCompat.getColor(this, R.color.white));
                viewTitle.setVisibility(View.VISIBLE);
                viewTitle.setTitleName(R.string.app_name);
                // The stored city "-1" is shown as blank left title text instead of the raw value.
                String mCity = BaseApplication.BasePreferences.getLoCity();
                if (mCity.equals("-1")) {
                    mCity = "";
                }
                viewTitle.setTvLeft(mCity);
                navigationManager.show(HomeFragment.class);
                break;

            case R.id.ll_hotel:
                navigationManager.show(HotelFragment.class);
                normalTab();
                // The static listener is null until HotelFragment sets it, so the refresh is
                // skipped until then.
                if (HotelFragment.setChangeCityListener != null)
                    HotelFragment.setChangeCityListener.refresh();
                break;

            case R.id.ll_message:
                navigationManager.show(ThreeFragment.class);
                titleLeft.setVisibility(View.GONE);
                viewTitle.setTitlebarBg(ContextCompat.getColor(this, R.color.red9a));
                viewTitle.setTitleNameColor(ContextCompat.getColor(this, R.color.white));
                viewTitle.setVisibility(View.VISIBLE);
                viewTitle.setTitleName("消息");
                break;

            case R.id.ll_shop:

                // This tab opens a separate activity with type 1 and id "62" rather than switching
                // fragments, so the navigation callback does not run and tab highlighting is left
                // unchanged.
                Intent intent = new Intent(MainActivity.this, PtqgListActivity.class);
                intent.putExtra("type", 1);//超值兑换
                intent.putExtra("id", "62");
                intent.putExtra("title", "超值兑换");
                startActivity(intent);


                break;
            case R.id.ll_my:
                // When loginAction(3) returns false, nothing is shown and the current tab stays
                // selected.
                if (loginAction(3)) {
                    navigationManager.show(MyFragment.class);
                    normalTab();
                }
                break;
        }
    }

    /**
     * Colours are applied first and the whole title bar is hidden last, so the final state is a
     * hidden bar that already carries the plain styling.
     */
    private void normalTab() {
        titleLeft.setVisibility(View.GONE);
        viewTitle.setTitlebarBg(ContextCompat.getColor(this, R.color.tbbg));
        viewTitle.setTitleNameColor(ContextCompat.getColor(this, R.color.tbtext));
        viewTitle.setVisibility(View.VISIBLE);
        viewTitle.hidRightImg();
        viewTitle.setVisibility(View.GONE);
    }

    /**
     * Volatile because the Timer's background thread clears it while the UI thread reads it.
     */
    private volatile boolean isExit = false;
    private TimerTask timerTask = null;
    private Timer timer = null;

    @Override
    public void onBackPressed() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            UtilToast.show("再按一次退出程序");
            // The task cancels its own timer through this local; the field copy lets onDestroy
            // cancel it too.
            final Timer exitTimer = new Timer();
            timer = exitTimer;
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    exitTimer.cancel();
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }

    /**
     * A dialog appears only when the code is "200". That dialog cannot be dismissed by touching
     * outside or pressing back, and both buttons end by finishing the activity.
     */
    PostIndexVersions postIndexVersions = new PostIndexVersions(new AsyCallBack<PostIndexVersions.Info>() {
        @Override
        public void onSuccess(String toast, int type, final PostIndexVersions.Info info) throws Exception {
            final String code = info.code;//返回码
            final String upurl = info.data_url;//版本升级地址
            if (TextUtils.isEmpty(code)) return;
            if (code.equals("200")) {
                UpdateDialog updateDialog = new UpdateDialog(context);
                updateDialog.setTitlename(toast);
                updateDialog.setOnItemClick(new UpdateDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        // With an empty URL the OK button neither opens anything nor finishes, so
                        // the dialog stays on screen.
                        if (!TextUtils.isEmpty(upurl)) {
                            try {
                                Uri download = Uri.parse(upurl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, download);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (code.equals("200"))
                                finish();
                        }
                    }

                    @Override
                    public void onCancelItemClick(View v) {
                        if (code.equals("200"))
                            finish();
                    }
                });
                if (code.equals("200")) {
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.setCancelable(false);
                }
                updateDialog.show();
            }
        }
    });

    /**
     * Only non-empty profile fields overwrite cached values, so a blank field keeps the previous
     * one; is_brand_operators is always written, and the city-bound flag is true exactly when
     * cn_prov is non-empty.
     */
    private MyInfoAsyPost myInfoAsyPost = new MyInfoAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String toast, int type, User t) throws Exception {
            if (!TextUtils.isEmpty(t.nickname)) {
                BaseApplication.BasePreferences.putUserName(t.nickname);
            }
            BaseApplication.BasePreferences.putIsBrandOperators( t.is_brand_operators);
            if (!TextUtils.isEmpty(t.avatar)) {
                BaseApplication.BasePreferences.putUserAvatar(t.avatar);
            }
            if (!TextUtils.isEmpty(t.mobile)) {
                BaseApplication.BasePreferences.putUserMobile(t.mobile);
            }
            if (!TextUtils.isEmpty(t.birth_date)) {
                BaseApplication.BasePreferences.putUserBirthday(t.birth_date);
            }
            if (!TextUtils.isEmpty(t.sex)) {
                BaseApplication.BasePreferences.putUserSex(t.sex);
            }
            if (!TextUtils.isEmpty(t.sphonenum)) {
                BaseApplication.BasePreferences.putSerPhonenum(t.sphonenum);
            }
            if (!TextUtils.isEmpty(t.cn_prov)) {
                BaseApplication.BasePreferences.putBandCity(true);
            } else {
                BaseApplication.BasePreferences.putBandCity(false);
            }

        }
    });

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位代码
     * 初始化高德基本的定位
     */
    private void initAMap() {

        // The application context keeps the location client from holding this activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting restarts the request if the client were already running.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result is ignored and leaves the stored location unchanged.
            if (null != aMapLocation) {
                if (aMapLocation.getErrorCode() == 0) {
                    double lat_a = aMapLocation.getLatitude();
                    double lon_a = aMapLocation.getLongitude();
                    String city = aMapLocation.getCity();
                    // Removes the "市" character from the city name, so a name ending with it is
                    // stored and shown without it.
                    city = city.replace("市", "");
                    Log.i(TAG, "city", city);
                    Log.e(TAG, "lat", lat_a);
                    Log.w(TAG, "lon", lon_a);
                    // Coordinates are saved only along with a non-empty city, as decimal strings
                    // built by concatenation.
                    if (!TextUtils.isEmpty(city)) {
                        BaseApplication.BasePreferences.putLoCity(city);
                        BaseApplication.BasePreferences.putLatitude(lat_a + "");
                        BaseApplication.BasePreferences.putLongitude(lon_a + "");
                    }

                    // The converted coordinates are only logged and are not stored.
                    Log.i(TAG, "baidu", Utils.a2bdAMap(lat_a + "", lon_a + ""));
                } else {
                    UtilToast.show("定位失败");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // On any error code a fixed fallback city and coordinates are saved, so the
                    // preferences hold a location even after a failed fix.
                    BaseApplication.BasePreferences.putLoCity("哈尔滨");
                    BaseApplication.BasePreferences.putLatitude("45.821009");
                    BaseApplication.BasePreferences.putLongitude("126.506122");
                }
            }
        }
    };

}

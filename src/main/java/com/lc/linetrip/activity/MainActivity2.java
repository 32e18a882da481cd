/*
 * Hosts the app's main screen: a bottom bar of tab views that switches fragments inside one frame
 * layout, plus startup work. onCreate builds the shared NavigationManager before initView, because
 * initView registers the fragments and opens the home tab through it. initView also asks for
 * location permission, starts an AMap location fix and sends a version check. When the version
 * check returns code "200", a forced update dialog opens. The location callback stores a city and
 * coordinates in BaseApplication.BasePreferences, falling back to fixed values when the fix fails.
 * A double press of back within two seconds closes the activity.
 */
package com.lc.linetrip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.lc.linetrip.conn.PostIndexVersions;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.dialog.XieYiTipDialog;
import com.lc.linetrip.fragment.HomeFragment;
import com.lc.linetrip.fragment.HotelFragment;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.fragment.ShopFragment;
import com.lc.linetrip.fragment.ThreeFragment;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Timer and task used only by onBackPressed to clear isExit after the two-second window.
     */
    private TimerTask timerTask = null;
    private Timer timer = null;
    /**
     * Written from the Timer's background thread and read on the UI thread, hence volatile.
     */
    private volatile boolean isExit = false;
    /**
     * Static handle that other classes can call to switch tabs; it is assigned in onCreate and
     * points at the most recently created instance.
     */
    public static GoListener GoListener;

    /**
     * Callbacks for jumping to a tab; the instance built in onCreate routes each one through
     * onClick with the matching tab view.
     */
    public abstract class GoListener {
        public abstract void goHouse();

        public abstract void goMy();

        public abstract void goShop();

        public abstract void goMessage();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main);

        // Static, so code outside this activity can call show() on the same manager; fragments go
        // into the R.id.fl container.
        navigationManager = NavigationManagerFactory.createV4(this, R.id.fl);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object fragment, int id) {

                // First repaints all four tabs with their inactive icon and the grey text colour,
                // so only the tab picked below ends up highlighted.
                checkTab(llHome, R.mipmap.sy_xdh1, getResources().getColor(R.color.colorD1d0d0));
                checkTab(llShop, R.mipmap.sy_xdh3, getResources().getColor(R.color.colorD1d0d0));
                checkTab(ll_message, R.mipmap.sy_xdh2, getResources().getColor(R.color.colorD1d0d0));
                checkTab(llMy, R.mipmap.sy_xdh4, getResources().getColor(R.color.colorD1d0d0));

                // The ids 0 to 3 pair with the same order the fragments are added in initView
                // (home, shop, message, my); for example, id 2 lights up ll_message with the
                // sy_xdh22 icon.
                switch (id) {
                    case 0:
                        checkTab(llHome, R.mipmap.sy_xdh11, getResources().getColor(R.color.colorMain));
                        break;
                    case 1:
                        checkTab(llShop, R.mipmap.sy_xdh33, getResources().getColor(R.color.colorMain));
                        break;
                    case 2:
                        checkTab(ll_message, R.mipmap.sy_xdh22, getResources().getColor(R.color.colorMain));
                        break;
                    case 3:
                        checkTab(llMy, R.mipmap.sy_xdh44, getResources().getColor(R.color.colorMain));
                        break;
                }
            }

            // Assumes each tab layout holds an ImageView at child 0 and a TextView at child 1; any
            // other layout fails with a ClassCastException.
            private void checkTab(ViewGroup viewGroup, int iconRes, int textcolor) {

                ((ImageView) viewGroup.getChildAt(0)).setImageResource(iconRes);
                ((TextView) viewGroup.getChildAt(1)).setTextColor(textcolor);
            }
        });

        // Must run after navigationManager exists, since initView adds fragments and calls
        // onClick(llHome), which shows a fragment through it.
        initView();

        // Each method reuses onClick, so a remote tab switch runs the same refresh and login
        // checks as a tap; goHouse targets the hotel tab.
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

        // Unlike the other tabs, ll_message is not looked up here; its field carries @BoundView
        // instead.
        ll_message.setOnClickListener(this);

        // Registration order sets the index passed to onNavigationChange: HomeFragment 0,
        // ShopFragment 1, ThreeFragment 2, MyFragment 3.
        navigationManager.addFragment(HomeFragment.class,
                ShopFragment.class,
                ThreeFragment.class,
                MyFragment.class
        );

        // Permission request, location start and the initial home tab run in this order on every
        // creation.
        permissionLocationMap();
        initAMap();
        onClick(llHome);

        // Sends the installed versionName so the server can decide whether an update dialog is
        // due.
        postIndexVersions.version_no = UtilApp.versionName();
        postIndexVersions.execute(context, false);

        // The agreement dialog reappears on every launch until the stored flag reads true.
        if (!BaseApplication.BasePreferences.readXieYi()) {
            new XieYiTipDialog(context).show();
        }
    }

    /**
     * Version-check callback: an empty code does nothing, and "200" is the only value that opens
     * the update dialog.
     */
    PostIndexVersions postIndexVersions = new PostIndexVersions(new AsyCallBack<PostIndexVersions.Info>() {
        @Override
        public void onSuccess(String toast, int what, PostIndexVersions.Info info) throws Exception {

            String code = info.code;
            String upurl = info.data_url;

            if (TextUtils.isEmpty(code)) {

            } else {
                if (code.equals("200")) {

                    // The server's toast message becomes the dialog title.
                    UpdateDialog dialog = new UpdateDialog(context);
                    dialog.setTitlename(toast);
                    dialog.setOnItemClick(new UpdateDialog.OnItemClick() {
                        @Override
                        public void onOkItemClick(View view) {
                            // With an empty data_url the OK button does nothing; otherwise the URL
                            // is handed to an ACTION_VIEW intent and the activity finishes even
                            // when starting that intent throws.
                            if (!TextUtils.isEmpty(upurl)) {
                                Intent intent;
                                try {
                                    Uri uri = Uri.parse(upurl);
                                    intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (code.equals("200")) {
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onCancelItemClick(View view) {
                            // Cancelling also closes the activity, so the user cannot go on
                            // without updating.
                            if (code.equals("200")) {
                                finish();
                            }
                        }
                    });


                    // The dialog cannot be dismissed by back or an outside touch, leaving only its
                    // two buttons.
                    if (code.equals("200")) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                    }

                    dialog.show();

                }

            }


        }
    });

    protected ImageView ivHome;
    protected TextView tvHome;
    protected LinearLayout llHome;
    @BoundView(R.id.ll_message)
    protected LinearLayout ll_message;
    @BoundView(R.id.iv_message)
    protected ImageView iv_message;
    @BoundView(R.id.tv_message)
    protected TextView tv_message;

    protected ImageView ivHotel;
    protected TextView tvHotel;
    protected LinearLayout llHotel;

    protected ImageView ivShop;
    protected TextView tvShop;
    protected LinearLayout llShop;

    protected ImageView ivMy;
    protected TextView tvMy;
    protected LinearLayout llMy;
    protected FrameLayout fl;

    /**
     * Static so that other classes can reach it through MainActivity2.navigationManager.
     */
    public static NavigationManager navigationManager;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_home://首页
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.ll_hotel://酒店
                navigationManager.show(HotelFragment.class);
                // Both tabs ping a static listener on their fragment, when one is set, so they
                // reload each time they are selected.
                if (HotelFragment.setChangeCityListener != null) {
                    HotelFragment.setChangeCityListener.refresh();
                }
                break;
            case R.id.ll_shop://购物
                navigationManager.show(ShopFragment.class);
                if (ShopFragment.refreshListener != null) {
                    ShopFragment.refreshListener.refresh();
                }
                break;
            case R.id.ll_message://消息
                navigationManager.show(ThreeFragment.class);
                break;
            case R.id.ll_my://我的
                // The my tab opens only when loginAction(3) returns true; otherwise the current
                // tab stays.
                if (loginAction(3))
                    navigationManager.show(MyFragment.class);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every press drops the earlier timer, so an old reset task cannot clear isExit in the
        // middle of a new window.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Example: a press at 0 ms sets isExit and shows the toast; a second press at 1500 ms
        // finds isExit true and finishes; a press at 2500 ms finds it already cleared and starts
        // over.
        if (isExit) {
            finish();
        } else {
            isExit = true;
            UtilToast.show("再按一次退出程序");

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };

            // The task only clears isExit after 2000 ms and does not touch the UI.
            timer.schedule(timerTask, 2000);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the back-press timer and releases the location client before the base class is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private void initAMap() {

        // Built on the application context, so the client does not hold the activity itself.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means the fix succeeded; any other code takes the fallback
                // branch.
                if (amapLocation.getErrorCode() == 0) {
                    double lat = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    // Removes the "市" suffix character, so a value such as "X市" is stored as "X".
                    String city = amapLocation.getCity().replace("市", "");

                    Log.i(TAG, "city", city);
                    Log.e(TAG, "lat", lat);
                    Log.w(TAG, "lon", lon);
                    // An empty city leaves the earlier stored city and coordinates untouched, even
                    // though the fix itself succeeded.
                    if (!TextUtils.isEmpty(city)) {
                        BaseApplication.BasePreferences.putLoCity(city);
                        BaseApplication.BasePreferences.putLatitude(lat + "");
                        BaseApplication.BasePreferences.putLongitude(lon + "");
                    }

                    // The converted coordinate pair is only logged, not stored.
                    Log.i(TAG, "baidu", Utils.a2bdAMap(lat + "", lon + ""));

                    UtilToast.show("定位成功");
                } else {
                    UtilToast.show("定位失败");
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                    // On failure a fixed default city and coordinates are stored, so later readers
                    // of the preferences always find a value.
                    BaseApplication.BasePreferences.putLoCity("哈尔滨");
                    BaseApplication.BasePreferences.putLatitude("45.821009");
                    BaseApplication.BasePreferences.putLongitude("126.506122");
                }
            }
        }
    };



}

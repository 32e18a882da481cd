/*
 * Hosts a four-tab main screen in which each bottom tab shows one fragment in a shared frame and
 * restyles the title bar. onCreate registers the fragments and tab listeners, starts listening for
 * a local broadcast and asks for location permission. The rest of startup waits for
 * onPermissionSuccess: it starts location, opens the tab given by the "index" intent extra, and
 * when online sends an account freeze check and a version check. Static flags isAppin and
 * isForeground show whether an instance exists and whether it is in the foreground. A location fix
 * writes the city to shared preferences and to the title's left text, which the home tab reads
 * back.
 */
package com.lc.linetrip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lc.linetrip.BaseApplication;
import com.lc.linetrip.R;
import com.lc.linetrip.conn.FreezeAsyPost;
import com.lc.linetrip.conn.VersionsAsyPost;
import com.lc.linetrip.dialog.UpdateDialog;
import com.lc.linetrip.fragment.HomeFragment;
import com.lc.linetrip.fragment.MyFragment;
import com.lc.linetrip.fragment.ThreeFragment;
import com.lc.linetrip.fragment.TwoFragment;
import com.lc.linetrip.model.User;
import com.lc.linetrip.util.Log;
import com.lc.linetrip.util.Utils;
import com.lc.linetrip.widget.ViewTitle;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.fragment.navigation.NavigationManager;
import com.zcx.helper.fragment.navigation.NavigationManagerFactory;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

/**
 * Tabs are ViewGroups whose child 0 is the icon and child 1 the label; activateView depends on
 * that layout.
 */
public class MainNavigationActivity extends BaseActivity implements View.OnClickListener {

    private View home;
    private View tjfa;
    private View my;
    private View more;
    /**
     * Used by showFragment index 4 only while it is non-null; no code in this class assigns it.
     */
    private View ddl;
    private NavigationManager<Fragment> navigationManager;

    private View titleLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenView(R.layout.activity_navigation, R.string.app_name);
        navigationManager = NavigationManagerFactory.createV4(
                this, R.id.navigation_frame);
        // Registered in the same order the tab views are wired: home shows HomeFragment, tjfa
        // TwoFragment, my ThreeFragment and more MyFragment.
        navigationManager.addFragment(HomeFragment.class,
                TwoFragment.class,
                ThreeFragment.class,
                MyFragment.class);
        home = findViewById(R.id.nav_home);
        home.setOnClickListener(this);

        tjfa = findViewById(R.id.nav_tjfa);
        tjfa.setOnClickListener(this);

        my = findViewById(R.id.nav_my);
        my.setOnClickListener(this);

        more = findViewById(R.id.nav_more);
        more.setOnClickListener(this);

        // Left title view; the home tab shows it with the city text, and the other tabs hide it.
        titleLeft = viewTitle.activateView(ViewTitle.TitleType.LEFTCUS);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerMessageReceiver();


        // Startup continues in onPermissionSuccess; until then no tab is selected and location is
        // not running.
        permissionLocationMap();
        // Static flag that other code can read to tell whether this screen exists; onDestroy
        // clears it.
        isAppin=true;
    }

    /**
     * Turns an index into a tap on the matching tab, so the login checks in onClick still apply;
     * indexes outside 0 to 4 do nothing.
     */
    public void showFragment(int index) {
        switch (index) {
            case 0:
                onClick(home);
                break;
            case 1:
                onClick(tjfa);
                break;
            case 2:
                onClick(my);
                break;
            case 3:
                onClick(more);
                break;
            case 4:
                if (ddl != null) {
                    onClick(ddl);
                }
                break;
        }
    }

    @Override
    protected void onPermissionSuccess() {
        Log.e(TAG, "onPermissionSuccess");
        // App-root setup only logs on success; the remaining steps below do not wait for it.
        BaseApplication.INSTANCE.initAppRoot(this,
                new AppApplication.OnAppRootCallBack() {
                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "initAppRoot--->onSuccess");
                    }
                });

        // initAMap releases any earlier client first, so a repeated permission callback does not
        // leave two clients running.
        initAMap();

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, the home tab; for example, index 2 selects the nav_my tab,
            // which shows ThreeFragment.
            int index = intent.getIntExtra("index", 0);
            showFragment(index);
        } else {
            onClick(home);
        }

        // Both requests are skipped when there is no network, so neither the freeze check nor the
        // update dialog can happen offline.
        if (UtilNetWord.isNetworkConnected()) {

            FreezeAsyPost freezeAsyPost =new FreezeAsyPost(new AsyCallBack<String>() {
                @Override
                public void onSuccess(String toast, int what, String s) throws Exception {
                    Log.i(TAG,"Freeze Ok");
                }

                @Override
                public void onFail(String toast, int what) throws Exception {
                    UtilToast.show(toast);
                    startVerifyActivity(LoginActivity.class);
                    finish();
                }
            });

            VersionsAsyPost vp = new VersionsAsyPost(new AsyCallBack<User>() {

                @Override
                public void onSuccess(String toast, int what, User u) throws Exception {

                    String code = u.code;
                    String upurl = u.uprul;

                    if (TextUtils.isEmpty(code)) {

                    } else {
                        // Code "2" shows an optional update that can be dismissed; "3" makes the
                        // dialog modal and closes the activity on either button.
                        if (code.equals("2") || code.equals("3")) {

                            UpdateDialog dialog = new UpdateDialog(context);
                            dialog.setTitlename(toast);
                            dialog.setOnItemClick(new UpdateDialog.OnItemClick() {
                                @Override
                                public void onOkItemClick(View view) {
                                    // The URL opens through an ACTION_VIEW intent; an empty URL
                                    // skips this, but code "3" still finishes.
                                    if (!TextUtils.isEmpty(upurl)) {
                                        Intent intent;
                                        try {
                                            intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData((Uri.parse(upurl)));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (code.equals("3")) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onCancelItemClick(View view) {
                                    if (code.equals("3")) {
                                        finish();
                                    }
                                }
                            });


                            if (code.equals("3")) {
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                            }

                            dialog.show();

                        }

                    }

                }
            });

            // The freeze check is keyed on getUserId_2(), and both requests go through
            // execute(context, false).
            freezeAsyPost.id=getUserId_2();
            freezeAsyPost.execute(context, false);

            vp.version_no = UtilApp.versionName();
            vp.execute(context, false);
        }


    }


    @Override
    public void onClick(View v) {
        // Every tab branch calls initTab first to grey all four tabs, then clickTab highlights the
        // chosen one and shows its fragment.
        switch (v.getId()) {
            case R.id.nav_home:
                initTab();
                clickTab(v, R.string.app_name, R.mipmap.home,
                        HomeFragment.class);
                // Replaces any earlier listener on the left title view with one that does nothing,
                // so tapping the city text has no effect.
                titleLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                titleLeft.setVisibility(View.VISIBLE);
                viewTitle.setTitlebarBg(ContextCompat.getColor(this, R.color.red9a));
                viewTitle.setTitleNameColor(ContextCompat.getColor(this, R.color.white));
                viewTitle.setVisibility(View.VISIBLE);
                String city = BaseApplication.BasePreferences.getLoCity();
                // A stored "-1" means no city yet and is shown as empty text.
                city = city.equals("-1") ? "" : city;
                viewTitle.setTvLeft(city);
                break;
            case R.id.nav_tjfa:
                // Tabs other than home switch only when loginAction returns true for their number;
                // otherwise the current tab and title stay as they are.
                if (loginAction(1)) {
                    initTab();
                    clickTab(v, R.string.tab2, R.mipmap.trip,
                            TwoFragment.class);
                    normalTab();
                }
                break;
            case R.id.nav_my:
                if (loginAction(2)) {
                    initTab();
                    clickTab(v, R.string.fwnotice, R.mipmap.me,
                            ThreeFragment.class);
                    normalTab();
                }
                break;
            case R.id.nav_more:
                if (loginAction(3)) {
                    initTab();
                    clickTab(v, R.string.tab4, R.mipmap.my,
                            MyFragment.class);
                    // The "more" tab hides the title bar entirely, and the next tab chosen makes
                    // it visible again.
                    viewTitle.setVisibility(View.GONE);
                }
                break;
            // No view in this class gets this listener here, so this branch runs only if another
            // part of the screen routes iv_right clicks to this activity.
            case R.id.iv_right:
                startVerifyActivity(DdlListActivity.class);
                break;
        }

    }

    /**
     * Shared title style for the trip and notice tabs: no left city view, default bar colours and
     * no right image.
     */
    private void normalTab() {
        titleLeft.setVisibility(View.GONE);
        viewTitle.setTitlebarBg(ContextCompat.getColor(this, R.color.tbbg));
        viewTitle.setTitleNameColor(ContextCompat.getColor(this, R.color.tbtext));
        viewTitle.setVisibility(View.VISIBLE);
        viewTitle.hidRightImg();
    }

    private void initTab() {

        acInitView(home, R.mipmap.home_n);
        acInitView(tjfa, R.mipmap.trip_n);
        acInitView(my, R.mipmap.me_n);
        acInitView(more, R.mipmap.my_n);
    }

    /**
     * Sets the title, lights up the tab and shows its fragment, in that order.
     */
    private void clickTab(View v, int titleId, int icId,
                          Class<? extends Fragment> fragmentCs) {
        setTitleName(titleId);
        acView(v, icId);
        navigationManager.show(fragmentCs);
    }

    /**
     * Set in onResume and cleared in onPause, so it is true only while this activity is in the
     * foreground.
     */
    public static boolean isForeground;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    private void acInitView(View v, int icId) {
        activateView(v, icId, ContextCompat.getColor(this, R.color.taboff));
    }

    private void acView(View v, int icId) {
        activateView(v, icId, ContextCompat.getColor(this, R.color.tabon));
    }

    private void activateView(final View v, int icId, int color) {
        // A tab whose layout does not match the expected icon and label children is skipped with a
        // printed stack trace instead of crashing.
        try {
            ViewGroup vg = (ViewGroup) v;
            ImageView icon = (ImageView) vg.getChildAt(0);
            icon.setImageResource(icId);
            TextView tv = (TextView) vg.getChildAt(1);
            tv.setTextColor(color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private void initAMap() {

        // Ensures at most one client exists; the new one is built on the application context.
        releaseAMap();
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

    /**
     * Stops, unregisters, destroys and nulls the client, so a second call does nothing.
     */
    private void releaseAMap() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means success; failures are only logged, so the stored city
                // and title keep their earlier values.
                if (amapLocation.getErrorCode() == 0) {
                    double lat = amapLocation.getLatitude();
                    double lon = amapLocation.getLongitude();
                    // Removes the "市" suffix character before the city is stored and shown.
                    String city = amapLocation.getCity().replace("市", "");

                    Log.i(TAG, "city", city);
                    Log.e(TAG, "lat", lat);
                    Log.w(TAG, "lon", lon);
                    // Preferences change only for a non-empty city, but the title below is set
                    // even when the city is empty.
                    if (!TextUtils.isEmpty(city)) {
                        BaseApplication.BasePreferences.putLoCity(city);
                        BaseApplication.BasePreferences.putLatitude(lat + "");
                        BaseApplication.BasePreferences.putLongitude(lon + "");
                    }

                    // The converted coordinate pair is only logged, not stored.
                    Log.i(TAG, "baidu", Utils.a2bdAMap(lat + "", lon + ""));

                    viewTitle.setTvLeft(city);
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Action string of the local broadcast that MessageReceiver reacts to.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.lc.ltour.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Static flag that onCreate sets and onDestroy clears.
     */
    public static boolean isAppin = false ;

    private MessageReceiver mMessageReceiver;
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Accepts only MESSAGE_RECEIVED_ACTION sent through LocalBroadcastManager within this app.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A matching broadcast selects the nav_my tab, which still passes through the
                // loginAction(2) check in onClick.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    onClick(my);
                    Log.i(TAG, "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate, then frees the location client and clears isAppin
        // before the base class is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        releaseAMap();
        isAppin = false ;
        super.onDestroy();
    }
}
